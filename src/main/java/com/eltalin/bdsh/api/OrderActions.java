/*
 * Every request here starts from StartActions.tokenParams, so a user with no stored token sends an
 * empty one. The reply string goes to the callback unchanged. The three calls that act on one
 * order add its number through orderParams.
 */
package com.eltalin.bdsh.api;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Order requests; each carries the stored login token.
 */
public class OrderActions {

    public static void getDemandList(RequestCallBack<String> callBack) {
        StartActions.post(ApiCommonConstants.DEMAND_LIST, StartActions.tokenParams(), callBack);
    }

    public static void grabOrder(String orderNo, RequestCallBack<String> callBack) {
        StartActions.post(ApiCommonConstants.GRAB_ORDER, orderParams(orderNo), callBack);
    }

    /** isScrolling 0: the newest page; 1: the page older than createTime. */
    public static void getGrabList(int isScrolling, String createTime, RequestCallBack<String> callBack) {
        RequestParams params = StartActions.tokenParams();
        params.addBodyParameter("isScrolling", String.valueOf(isScrolling));
        // createTime is sent as given, whatever the value of isScrolling.
        params.addBodyParameter("createTime", createTime);
        StartActions.post(ApiCommonConstants.GRAB_LIST, params, callBack);
    }

    public static void finishOrder(String orderNo, RequestCallBack<String> callBack) {
        StartActions.post(ApiCommonConstants.FINISH_ORDER, orderParams(orderNo), callBack);
    }

    public static void getOrderInfo(String orderNo, RequestCallBack<String> callBack) {
        StartActions.post(ApiCommonConstants.ORDER_INFO, orderParams(orderNo), callBack);
    }

    /**
     * Builds the token plus orderNo. The grab, finish and order-info requests all share it.
     */
    private static RequestParams orderParams(String orderNo) {
        RequestParams params = StartActions.tokenParams();
        params.addBodyParameter("orderNo", orderNo);
        return params;
    }
}
