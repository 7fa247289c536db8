package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.DemandBean;

import java.util.List;

/**
 * The rows of the grabbed orders: the order rows of OverOrderAdapter, whose button finishes the
 * order instead of grabbing it.
 */
public class GrabOrderAdapter extends OverOrderAdapter {

    public GrabOrderAdapter(Context context, final List<DemandBean.DataBean> list, final GrabOnClick click_on) {
        super(context, list, new OverOrderAdapter.GrabOnClick() {
            @Override
            public void onClick(String number) {
                int position = 0;
                while (position < list.size() && !number.equals(list.get(position).getOrderNo())) {
                    position++;
                }
                click_on.onClick(number, position);
            }
        });
    }

    /**
     * Receives the order number and position of the row whose finish button was tapped.
     */
    public interface GrabOnClick {
        void onClick(String orderNo, int position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.tv_grab)).setText(R.string.finish_order);
        return view;
    }
}
