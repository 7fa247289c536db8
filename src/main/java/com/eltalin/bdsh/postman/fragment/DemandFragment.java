/*
 * onCreateView binds the list to an OverOrderAdapter over dataBeanList, registers for EventBus
 * events and loads the open orders. Each load replaces the whole list, works out a rounded
 * shop-to-buyer distance for every order whose shop has a position, then redraws. A successful
 * grab shows a toast, posts GRAB_SUCCESS and reloads. AUTO_REFRESH events trigger a reload only
 * while a token is stored.
 */
package com.eltalin.bdsh.postman.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.navi.model.NaviLatLng;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.data.SharePreferenceKey;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.adapter.OverOrderAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-orders tab: the orders nobody has grabbed yet, each with its grab button.
 */
public class DemandFragment extends Fragment implements OverOrderAdapter.GrabOnClick {

    /**
     * One list shared with the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the current rows.
     */
    private final List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    private OverOrderAdapter adapter;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demand, container, false);
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        ListView lv_demand = view.findViewById(R.id.lv_demand);
        // The empty view shows while the list has no rows.
        lv_demand.setEmptyView(view.findViewById(R.id.tv_empty));
        adapter = new OverOrderAdapter(getActivity(), dataBeanList, this);
        lv_demand.setAdapter(adapter);
        // Pairs with the unregister in onDestroy. onEventMainThread receives events only while
        // this fragment is registered.
        EventBus.getDefault().register(this);
        // Loads right away. The list stays empty until the reply arrives.
        getDemandList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getDemandList() {
        OrderActions.getDemandList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DemandBean demandBean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                // Any status other than 1 leaves the current rows untouched and toasts the
                // server's error.
                if (1 != demandBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), demandBean.getError());
                    return;
                }
                dataBeanList.clear();
                if (demandBean.getData() != null) {
                    dataBeanList.addAll(demandBean.getData());
                }
                // Distance from the shop to the buyer; left at 0 when the shop has no position.
                for (DemandBean.DataBean bean : dataBeanList) {
                    // Example: an order with shopLat 0 is skipped and keeps its length. An order
                    // with shopLat 31.2 gets the distance to the buyer's lat and lng, passed
                    // through changeDouble1 and stored in length.
                    if (bean.getShopLat() > 0) {
                        bean.setLength(DoubleUtil.changeDouble1(DistributionUtils.getDistance(
                                new NaviLatLng(bean.getShopLat(), bean.getShopLng()), new NaviLatLng(bean.getLat(), bean.getLng()))));
                    }
                }
                // Needed after the in-place change so the ListView redraws.
                adapter.notifyDataSetChanged();
            }

            // A failed load is silent and keeps the rows already shown.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /** The grab button of a row. */
    @Override
    public void onClick(String number) {
        OrderActions.grabOrder(number, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(getActivity(), getString(R.string.grab_success));
                    // Posted before the reload, so listeners hear of the grab without waiting for
                    // this list to refresh.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
                    // Reloads from the server rather than removing the row locally.
                    getDemandList();
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getString(R.string.request_failed_please_try_again_later));
            }
        });
    }

    /**
     * EventBus calls this on the main thread for every posted CommonEvent. Keys other than
     * AUTO_REFRESH are ignored, and no request is sent when no token is saved.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.AUTO_REFRESH
                && !TextUtils.isEmpty(sharePreferenceUtils.getString(SharePreferenceKey.access_token, ""))) {
            getDemandList();
        }
    }
}
