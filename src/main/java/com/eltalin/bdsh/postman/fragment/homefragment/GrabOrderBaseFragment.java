/*
 * Shows the courier's grabbed orders in a pull-to-refresh list. It loads them from the server,
 * works out each order's distance from its shop, and lets the user open an order's details or
 * confirm it finished. Pull-down, confirm and the first load all fetch the first page with time 0,
 * while pull-up asks for the page after the last item's creation time. Both paths go through
 * getNewsOrder(boolean, Long), which replaces or appends to dataBeanList, the list the adapter
 * shows. A second path, the no-argument getNewsOrder, polls on a Handler timer while the stored
 * ORDER_AUTO_REFRESH setting is "1". Each request stops the timer first, and each reply cancels
 * any queued run before scheduling one, so at most one timed run is ever pending.
 */
package com.eltalin.bdsh.postman.fragment.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.navi.model.NaviLatLng;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.OrderDetailActivity;
import com.eltalin.bdsh.postman.adapter.GrabOrderAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderBaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set up in initView; every load on the paged path ends with finishRefresh, which closes this
     * list's pull indicator.
     */
    protected PullToRefreshListView lv_order;
    /**
     * Handed to the adapter in setAdapter; the code only clears and adds to it, never reassigns
     * it, and then calls notifyDataSetChanged.
     */
    protected List<DemandBean.DataBean> dataBeanList = new ArrayList<>();

    //已抢列表适配器
    protected GrabOrderAdapter grabOrderAdapter;
    private View view;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Creation time of the first item from the latest poll; stays 0 until a poll returns data.
     */
    private Long createTime = 0l;//要刷新的单的创建时间
    //定时刷新
    private long refreshTimeSpace = 5 * 1000;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment;
     * runnable is posted and removed only through this handler.
     */
    private Handler handler = new Handler();

    /**
     * Each timed run calls the no-argument getNewsOrder, whose reply schedules the next run.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getNewsOrder();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first page is requested only after initView and initData, since its reply needs
        // lv_order and grabOrderAdapter to exist.
        view = inflater.inflate(R.layout.home_fragment_robbed_order, container, false);
        //注册EvenutBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded so a second onCreateView on the same instance does not register again; the
            // registration lasts until onDestroy.
            EventBus.getDefault().register(this);
        }
        //查找控件
        initView();

        //初始化数据
        initData();

        //加载网络
        getNewsOrder(false, 0l);
        return view;
    }

    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        lv_order = view.findViewById(R.id.lv_order);
        //设置列表空的时候显示空白页面
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        // The list shows this empty layout whenever the adapter has no rows.
        lv_order.setEmptyView(textEntryView);
    }

    //设置适配器
    protected void setAdapter() {
        //设置适配器
        grabOrderAdapter = new GrabOrderAdapter(getActivity(), dataBeanList, new GrabOrderAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderNo, int position) {
                //点击确认完成后调用接口，修改订单状态
                finishOrder(orderNo);
            }
        });
        lv_order.setAdapter(grabOrderAdapter);
    }

    protected void setStatus(String orderNo) {

    }

    private void initData() {
        // Must run before any reply arrives, because getNewsOrder and juli both call
        // grabOrderAdapter.notifyDataSetChanged.
        setAdapter();

        //默认支持双向刷新
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH makes pull-down call refresh and pull-up call loadMore through the listener
        // below.
        lv_order.onRefreshComplete();
        //设置刷新监听
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });


        //设置条目的点击事件
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 意图跳转到详情
                if (dataBeanList == null || dataBeanList.get(position - 1) == null) {
                    return;
                }
                // List positions are one higher than indexes in dataBeanList, so position 1 maps
                // to index 0.
                String orderNo = dataBeanList.get(position - 1).getOrderNo();
                // Only an order with a non-empty number opens OrderDetailActivity; the number
                // travels as the "orderNo" extra.
                if (!TextUtils.isEmpty(orderNo)) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }
            }
        });

    }


    /***
     * 完成配送
     */
    protected void finishOrder(String orderNo) {
        // A null or empty order number sends no request.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    // Status 1 counts as success: the first page reloads, FINISH_ORDER goes out so
                    // other listeners can update, and a toast confirms. Any other status shows the
                    // server's error text instead.
                    if (1 == resultBean.getStatus()) {
                        //刷新列表
                        refreshList();
                        //通知首页更新数据
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.FINISH_ORDER));
                        ToastUtil.showToast(getActivity(), "确认成功");
                    } else {
                        ToastUtil.showToast(getActivity(), resultBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.request_failed_please_try_again_later));
                }
            });
        }
    }


    protected synchronized void getNewsOrder(boolean more, Long time) {
        // Stops the timer so it cannot fire while this request is waiting; the reply restarts it
        // if the setting is "1".
        stopAuto();

        // more false sends 0 with time 0 for the first page; more true sends 1 with the last
        // item's creation time. time + "" sends the Long as decimal text, so 0 becomes "0".
        int isScrolling = 0;
        if (more) {//上拉加载
            isScrolling = 1;
        }
        OrderActions.getGrabList(isScrolling, time + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                System.out.println("已抢订单" + responseInfo.result.toString());
                DemandBean demandBean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                if (1 == demandBean.getStatus()) {
                    //如果不是翻页的话，清空数据
                    if (!more&&dataBeanList!=null&&dataBeanList.size()>0) {
                        dataBeanList.clear();
                    }
                    if (demandBean.getData() != null && demandBean.getData().size() > 0) {//有数据

                        //将dataList加到类adapter持有的datalist内存里面，
                        dataBeanList.addAll(demandBean.getData());
                    } else {//没有数据了
                        // An empty page only toasts on pull-up, and only while the fragment is
                        // attached, since getActivity and getResources need that.
                        if (more && isAdded()) {

                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more));
                        }
                    }

                    //计算距离
                    juli();

                    //更新
                    grabOrderAdapter.notifyDataSetChanged();
                }
                //结束刷新
                finishRefresh();
                //开启定时刷新
                if (sharePreferenceUtils.getString("ORDER_AUTO_REFRESH", "0").equals("1")) {
                    startAuto();
                }

            }

            // A failed request still closes the pull indicator and resumes polling, so one network
            // error does not stop the timer for good.
            @Override
            public void onFailure(HttpException e, String s) {
                finishRefresh();

                //开启定时刷新
                if (sharePreferenceUtils.getString("ORDER_AUTO_REFRESH", "0").equals("1")) {
                    startAuto();
                }
            }
        });
    }

    /***
     * 上拉加载
     *
     * @param genericPullToRefreshListView
     */
    private void loadMore(PullToRefreshBase<ListView> genericPullToRefreshListView) {
        //发送网络去加载数据
        //拿出list中的最后一个取他的创建时间
        Long createtime = 0l;
        // With an empty list, createtime stays 0, so pull-up sends scrolling flag 1 with time "0".
        if (dataBeanList.size() > 0) {
            createtime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        }
        getNewsOrder(true, createtime);
    }

    //计算距离门店距离
    private void juli() {
        // For each order the start point is the shop's coordinates and the end point is the
        // order's own lat and lng. The distance from DistributionUtils.getDistance passes through
        // DoubleUtil.changeDouble1 and is stored with setLength for the adapter.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double startLat = dataBeanList.get(i).getShopLat();
                double startLng = dataBeanList.get(i).getShopLng();

                //如果是闪送的单
                if (dataBeanList.get(i).getOrderType() == 3 && startLat <= 0) {
                    startLat = Double.parseDouble(sharePreferenceUtils.getString("user_lat", "0.0"));
                    startLng = Double.parseDouble(sharePreferenceUtils.getString("user_lng", "0.0"));
                }


                double endlat = dataBeanList.get(i).getLat();
                double enlng = dataBeanList.get(i).getLng();
                NaviLatLng startPoint = new NaviLatLng(startLat, startLng);
                NaviLatLng endPoint = new NaviLatLng(endlat, enlng);
                /**
                 * startPoint 起点坐标
                 *  endPoint 终点坐标
                 */
                double lengthTemp = DistributionUtils.getDistance(startPoint, endPoint);
                double length = DoubleUtil.changeDouble1(lengthTemp);
                dataBeanList.get(i).setLength(length);
            }

            // One notify after the loop covers every updated row.
            grabOrderAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 刷新列表
     */
    private void refresh(PullToRefreshBase<ListView> genericPullToRefreshListView) {
        //发送网络去加载数据
        getNewsOrder(false, 0l);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    //结束刷新
    private void finishRefresh() {
        // The indicator is closed 100 ms later through the list's own message queue rather than
        // directly inside the callback.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);

    }


    /***
     * 完成配送后刷新列表
     */
    private void refreshList() {
        //发送网络去加载数据
        getNewsOrder(false, 0l);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAuto();
        // stopAuto runs first, so no queued poll fires after destroy; unregister matches the
        // register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收EventBus传递而来的数据
     */
    public void onEventMainThread(CommonEvent mEvent) {
        // EventBus finds this handler by its onEventMainThread name and calls it on the main
        // thread, so the timer and list calls here run on the UI thread.
        switch (mEvent.getKey()) {
            // logout stops timed refresh, GRAB_SUCCESS reloads the first page, and ORDER_AUTO_REFRESH
            // re-reads the switch and starts or stops the timer.
            case CommonEventKey.logout://收到切换指令，停止自动刷新
                stopAuto();

                break;
            case CommonEventKey.GRAB_SUCCESS:
                //获取最新已抢订单
                getNewsOrder(false, 0l);
                break;
            case CommonEventKey.ORDER_AUTO_REFRESH://自动刷新开关
                if (sharePreferenceUtils.getString("ORDER_AUTO_REFRESH", "0").equals("1")) {
                    startAuto();
                } else {
                    stopAuto();
                }

                break;
            default:
                break;
        }

    }

    /***
     * 获取最新的已抢订单
     */
    private synchronized void getNewsOrder() {
        stopAuto();
        // With no access_token stored, no request is sent and no reply arrives. The timer then
        // stays stopped until another load or an ORDER_AUTO_REFRESH event restarts it.
        String token = sharePreferenceUtils.getString("access_token", "");
        if (!TextUtils.isEmpty(token)) {
            // Sends scrolling flag 0 and time "-1". On status 1 it replaces the whole list with
            // the reply; adding at index 0 of the just-cleared list puts the rows in the same
            // order as the reply.
            OrderActions.getGrabList(0, "-1", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        String result = responseInfo.result;
                        System.out.println("已抢最新订单:" + result);
                        DemandBean demandRequestBean = new Gson().fromJson(result, DemandBean.class);//得出list数据
                        if (1 == demandRequestBean.getStatus()) {
                            dataBeanList.clear();
                            if (demandRequestBean.getData() != null && demandRequestBean.getData().size() > 0) {
                                //创建时间
                                createTime = demandRequestBean.getData().get(0).getCreateTime();
                                //插入到列表头部
                                dataBeanList.addAll(0, demandRequestBean.getData());
                            }
                            //计算距离
                            juli();

                            //更新
                            grabOrderAdapter.notifyDataSetChanged();
                        } else {
                            // Unlike the paged path, a non-1 status here shows the server's error
                            // text, so this can toast every poll while the error lasts.
                            ToastUtil.showToast(getActivity(), demandRequestBean.getError());
                        }
                        //开启定时刷新
                        if (sharePreferenceUtils.getString("ORDER_AUTO_REFRESH", "0").equals("1")) {
                            startAuto();
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or updating still restarts polling, so one
                        // bad reply does not end the timer.
                        if (sharePreferenceUtils.getString("ORDER_AUTO_REFRESH", "0").equals("1")) {
                            startAuto();
                        }
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Closes the pull indicator, which a manual pull may have left open, and then
                    // resumes polling if enabled.
                    finishRefresh();

                    //开启定时刷新
                    if (sharePreferenceUtils.getString("ORDER_AUTO_REFRESH", "0").equals("1")) {
                        startAuto();
                    }
                }
            });
        }

    }


    private void startAuto() {
        System.out.println("开始刷新" + createTime);
        // Removing before posting keeps at most one run queued: two replies arriving back to back
        // schedule one poll, not two.
        handler.removeCallbacks(runnable);
        // A reply that comes after the fragment is destroyed must not start the timer again.
        if (!isAdded()) {
            // Returning after the removal leaves nothing queued for a detached fragment.
            return;
        }
        //每隔refreshTimeSpace刷新一次
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /**
     * Public so code outside the fragment can stop polling. It cancels only a queued run, not a
     * request already sent, whose reply can start the timer again.
     */
    public void stopAuto() {
        System.out.println("关闭刷新");
        handler.removeCallbacks(runnable);
    }

}
