/*
 * Binds a list of order records to list rows. getView inflates item_over when no recycled row is
 * passed in. It then fills each text field from the DemandBean.DataBean at that position and hides
 * the optional labels (order type, note, urgent marker, pre-day number) when their data is absent.
 * The list given to the constructor is kept by reference, so every call reads the current items
 * straight from it. A tap on a row's grab view is forwarded to the GrabOnClick callback with that
 * row's order number.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;

import java.util.List;

public class OverOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and not copied, so getCount and getView see the caller's changes once the
     * view is asked to refresh.
     */
    private List<DemandBean.DataBean> mList;
    private LayoutInflater inflater;

    /**
     * click_on must be non-null, because the grab click handler calls it directly.
     */
    public OverOrderAdapter(Context context, List<DemandBean.DataBean> list, GrabOnClick click_on) {
        this.context = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        grabOnClick = click_on;
    }

    /**
     * Receives the order number, as returned by getOrderNo, of the row whose grab view was tapped.
     */
    public interface GrabOnClick {
        void onClick(String number);
    }

    private GrabOnClick grabOnClick;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    class ViewHolder {

        TextView tv_time;
        TextView tv_orderno;
        TextView tv_grab;
        TextView tv_buildingno;
        TextView tv_totalPrice;
        TextView tv_shopNamer;
        TextView tv_shopPhone;
        TextView tv_buyer;
        TextView tv_jiaji;
        TextView tv_telephone;
        TextView tv_ziQuTime;
        TextView tv_orderStatusName;
        TextView tv_verifyCode;
        TextView tv_deliveryPrice;
        TextView tv_distance;
        TextView tv_No;
        TextView tv_note;
        LinearLayout ll_grab;
        TextView tv_order_type;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_over, null);
        }
        // Every child view is looked up again on each call, so a recycled row and a freshly
        // inflated one are filled the same way.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
        viewHolder.tv_orderno = convertView.findViewById(R.id.tv_orderno);
        viewHolder.tv_grab = convertView.findViewById(R.id.tv_grab);
        viewHolder.tv_buildingno = convertView.findViewById(R.id.tv_buildingno);
        viewHolder.tv_totalPrice = convertView.findViewById(R.id.tv_totalPrice);
        viewHolder.tv_shopNamer = convertView.findViewById(R.id.tv_shopNamer);
        viewHolder.tv_shopPhone = convertView.findViewById(R.id.tv_shopPhone);
        viewHolder.tv_buyer = convertView.findViewById(R.id.tv_buyer);
        viewHolder.tv_telephone = convertView.findViewById(R.id.tv_telephone);
        viewHolder.tv_ziQuTime = convertView.findViewById(R.id.tv_ziQuTime);
        viewHolder.tv_orderStatusName = convertView.findViewById(R.id.tv_orderStatusName);
        viewHolder.tv_verifyCode = convertView.findViewById(R.id.tv_verifyCode);
        viewHolder.ll_grab = convertView.findViewById(R.id.ll_grab);
        viewHolder.tv_jiaji = convertView.findViewById(R.id.tv_jiaji);
        viewHolder.tv_deliveryPrice = convertView.findViewById(R.id.tv_deliveryPrice);
        viewHolder.tv_distance = convertView.findViewById(R.id.tv_distance);
        viewHolder.tv_No = convertView.findViewById(R.id.tv_No);
        viewHolder.tv_note = convertView.findViewById(R.id.tv_note);
        viewHolder.tv_order_type = convertView.findViewById(R.id.tv_order_type);

        // A null code gives an empty string, and any unknown code falls back to the code-1 label,
        // so the text is empty only for a null code.
        String orderType = ConvertOrderTypeCodeToName.convertCodeToName(mList.get(position).orderType);
        // Pay type "arrive" replaces the type label with the fixed cash-on-delivery text whatever
        // the code is. For example, code 13 with pay type "arrive" shows the cash-on-delivery
        // text, not the code-13 label.
        if (mList.get(position).getPayType().equals("arrive")) {
            orderType = "货到付款";
        }
        // Visibility is set in both branches because a recycled row may still carry the state of
        // an earlier item.
        if (TextUtils.isEmpty(orderType)) {
            viewHolder.tv_order_type.setVisibility(View.GONE);
            viewHolder.tv_order_type.setText("");
        } else {
            viewHolder.tv_order_type.setVisibility(View.VISIBLE);
            viewHolder.tv_order_type.setText(orderType);
        }

        // The note is shown with the "备注：" prefix only when it is non-empty. Otherwise the note
        // view is hidden.
        if (!TextUtils.isEmpty(mList.get(position).getNote())) {
            viewHolder.tv_note.setVisibility(View.VISIBLE);
            viewHolder.tv_note.setText("备注：" + mList.get(position).getNote());
        } else {
            viewHolder.tv_note.setVisibility(View.GONE);
        }
        // Any non-zero value shows the urgent marker, so 1 and 2 both show it.
        if (mList.get(position).getIsUrgent() == 0) {
            //不是加急订单
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        }
        // Zero means no scheduled time and shows the as-soon-as-possible text. Any other value is
        // passed to DateTimeUtils.timeStamp2Date for display.
        if (0 == mList.get(position).getZiQuTime()) {
            viewHolder.tv_ziQuTime.setText("尽快送达");
        } else {
            viewHolder.tv_ziQuTime.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getZiQuTime()));
        }

        // The pre-day number is boxed, so null and zero both count as absent and hide the label. A
        // value of 7 shows "7".
        if (mList.get(position).getPreDayNo() != null && mList.get(position).getPreDayNo() != 0) {
            viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
            viewHolder.tv_buildingno.setText("" + mList.get(position).getPreDayNo());
        } else {
            viewHolder.tv_buildingno.setVisibility(View.GONE);
        }
        // Prepending "" gives the number's default string form, with no rounding or currency
        // format applied.
        viewHolder.tv_totalPrice.setText("" + mList.get(position).getTotalPrice());

        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
        viewHolder.tv_orderno.setText(mList.get(position).getOrderNo());
        viewHolder.tv_shopNamer.setText(mList.get(position).getShopAddress() + " " + mList.get(position).getShopName());
        viewHolder.tv_shopPhone.setText(mList.get(position).getShopPhone());
        viewHolder.tv_buyer.setText(mList.get(position).getAddress() + " " + mList.get(position).getBuyer());
        viewHolder.tv_telephone.setText(mList.get(position).getTelephone());
        viewHolder.tv_orderStatusName.setText(mList.get(position).getOrderStatusName());
        viewHolder.tv_verifyCode.setText(mList.get(position).getVerifyCode());
        // The raw length is followed by " km", so a length of 3 shows "3 km".
        viewHolder.tv_distance.setText(mList.get(position).getLength() + " km");
        viewHolder.tv_deliveryPrice.setText("" + mList.get(position).getDeliveryPrice());

        // An empty or null second address sets empty text, so a recycled row never keeps an
        // earlier item's value.
        if (!TextUtils.isEmpty(mList.get(position).getAddress2())) {
            viewHolder.tv_No.setText(mList.get(position).getAddress2());
        } else {
            viewHolder.tv_No.setText("");
        }

        // A new listener is set on every bind and replaces the one left from the row's earlier
        // item. The tap therefore reports the order at this position.
        viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order number is read from the list at click time, using the position
                // captured when the row was bound.
                grabOnClick.onClick(mList.get(position).getOrderNo());
            }
        });

        return convertView;
    }
}
