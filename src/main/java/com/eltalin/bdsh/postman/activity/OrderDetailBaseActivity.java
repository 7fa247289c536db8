/*
 * onCreate sets the layout and the status bar, binds the views, then requests the order named by
 * the intent's orderNo extra. A reply with status 1 and at least one order fills the views from
 * the first order and stores it. Any other reply toasts the server's error, and a transport
 * failure toasts a generic message. Taps on the phone and address views use the stored order, so
 * they do nothing until a good reply has arrived.
 */
package com.eltalin.bdsh.postman.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 订单详情: the order whose number comes in the "orderNo" extra, read from the server.
 */
public class OrderDetailBaseActivity extends BaseActivity {

    /**
     * Filled by OrderDetailBaseActivity_ViewBinding in initView, so every view field is null
     * before then.
     */
    TextView tvAddressUser;
    TextView tvAddressUserPhone;
    TextView tvAddressSend;
    TextView tvAddressSendPhone;
    TextView tvOrderType;
    TextView tvOrderType2;
    TextView tvOrderNumber;
    TextView tvOrderTimeErrands;
    TextView tvOrderRemarks;
    TextView tvPriceBasics;
    TextView tvGratuity;
    TextView tvSpecialPrice;
    TextView tvOrderPrice;
    LinearLayout linOrderDetailErrandsAll;
    LinearLayout linOrderDetailAll;
    TextView tvAllMoney;
    TextView tvPushTime;
    TextView tvPushTime2;
    TextView tvSpecial;

    /**
     * Set by showOrder and null until a good reply arrives; onViewClicked checks for this.
     */
    private DemandBean.DataBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        SystemBarTintManager.setTranslucentStatus(this);
        // initView must run before initData, because the reply writes into the bound views.
        initView();
        initData();
    }

    @Override
    public void initView() {
        new OrderDetailBaseActivity_ViewBinding(this);
    }

    @Override
    public void initData() {
        // Asynchronous: both callbacks run after onCreate has returned.
        OrderActions.getOrderInfo(getIntent().getStringExtra("orderNo"), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                // Only the first order in the list is shown. An empty or missing list is treated
                // the same as a failed status.
                if (1 == bean.getStatus() && bean.getData() != null && !bean.getData().isEmpty()) {
                    showOrder(bean.getData().get(0));
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getString(R.string.request_failed_please_try_again_later));
            }
        });
    }

    private void showOrder(DemandBean.DataBean order) {
        this.order = order;
        // A time of zero means as soon as possible and shows that text instead of a date.
        String ziQuTime = 0 == order.getZiQuTime() ? "尽快送达" : DateTimeUtils.timeStamp2Date(order.getZiQuTime());
        // Any non-zero value counts as urgent.
        String urgent = 0 == order.getIsUrgent() ? "" : "加急";
        tvOrderNumber.setText("订单号：" + order.getOrderNo());
        tvOrderType.setText(ConvertOrderTypeCodeToName.convertCodeToName(order.orderType));
        tvOrderType2.setText(order.getOrderStatusName());
        tvPushTime.setText("下单时间：" + DateTimeUtils.timeStamp2Date(order.getCreateTime()));
        tvPushTime2.setText("送达时间：" + ziQuTime);
        tvOrderRemarks.setText("备注：" + (order.getNote() == null ? "" : order.getNote()));
        tvAddressSend.setText(order.getShopName() + " " + order.getShopAddress());
        tvAddressSendPhone.setText(order.getShopPhone());
        tvAddressUser.setText(order.getBuyer() + " " + order.getAddress() + " " + (order.getAddress2() == null ? "" : order.getAddress2()));
        tvAddressUserPhone.setText(order.getTelephone());
        tvAllMoney.setText("合计：" + order.getTotalPrice());
        // 跑腿订单 show the errand block, every other type the ordinary one.
        boolean errand = order.orderType != null && order.orderType == 2;
        // Exactly one of the two blocks is visible. A null orderType is checked before the
        // unboxing compare and counts as ordinary.
        linOrderDetailErrandsAll.setVisibility(errand ? View.VISIBLE : View.GONE);
        linOrderDetailAll.setVisibility(errand ? View.GONE : View.VISIBLE);
        // Both blocks are filled whatever the type, so the visibility switch alone decides what is
        // seen.
        tvOrderTimeErrands.setText("取件时间：" + ziQuTime);
        tvPriceBasics.setText("跑腿费：" + order.getDeliveryPrice());
        tvGratuity.setText(urgent);
        tvOrderPrice.setText("订单金额：" + order.getTotalPrice());
        // The delivery fee shows deliveryPrice, the same value as the errand fee above.
        tvSpecialPrice.setText("配送费：" + order.getDeliveryPrice());
        tvSpecial.setText(urgent);
    }

    /** A phone dials the number it shows; an address opens that place on a map. */
    public void onViewClicked(View view) {
        // Ignores taps made before the order has loaded.
        if (order == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_address_user_phone:
            case R.id.tv_address_send_phone:
                // Dials whatever text the view shows. ACTION_DIAL only opens the dialer with the
                // number and does not place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) view).getText())));
                break;
            case R.id.tv_address_user:
                openMap(order.getLat(), order.getLng(), order.getAddress());
                break;
            case R.id.tv_address_send:
                openMap(order.getShopLat(), order.getShopLng(), order.getShopAddress());
                break;
        }
    }

    private void openMap(double lat, double lng, String address) {
        // Example: lat 31.2, lng 121.5 and address "A St" give geo:31.2,121.5?q=A%20St. Uri.encode
        // escapes spaces and non-ASCII text.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(address))));
    }
}
