/*
 * Shared posting point for the api classes. post sends any parameters as an asynchronous POST
 * through xUtils, and tokenParams builds parameters holding the saved access token; MineActions
 * and OrderActions use both. The login, phone-code and password requests here carry no token. Both
 * code-based requests build their parameters with codeParams and differ only in the action they
 * post to.
 */
package com.eltalin.bdsh.api;

import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * Login, register and password requests.
 */
public class StartActions {

    /** Posts the parameters to the url; the reply goes to the callback. */
    static void post(String url, RequestParams params, RequestCallBack<String> callBack) {
        // Uses a new HttpUtils for each call. The callback is invoked after the reply arrives, not
        // before this returns.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /** Parameters that carry the stored login token. */
    static RequestParams tokenParams() {
        RequestParams params = new RequestParams();
        // The token is read afresh on every call, so a newly saved token applies to the next
        // request. A missing key gives an empty string.
        params.addBodyParameter("token", new SharePreferenceUtils(MyApplication.getInstance()).getString("access_token", ""));
        return params;
    }

    public static void getLogin(String user, String psw, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", user);
        params.addBodyParameter("password", psw);
        post(ApiCommonConstants.SHOPER_LOGIN_BYPASSWORD, params, callBack);
    }

    public static void getRegisterGetTelcode(String phone, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        post(ApiCommonConstants.POSTMAN_REGISTER_BYTELCODE, params, callBack);
    }

    public static void getUserPasswordGetTelcode(String phone, RequestCallBack<String> callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phone);
        post(ApiCommonConstants.USER_PASSWORD_GETTELCODE, params, callBack);
    }

    public static void registerByCode(String user, String code, String psw, RequestCallBack<String> callBack) {
        post(ApiCommonConstants.ACTION_POSTMAN_REGISTER_BYTELCODE, codeParams(user, code, psw), callBack);
    }

    /** Sets a new password with the code the server sent. */
    public static void getUserRegisterByTelCode(String user, String code, String psw, RequestCallBack<String> callBack) {
        post(ApiCommonConstants.USER_PASSWORD_MODIFY, codeParams(user, code, psw), callBack);
    }

    private static RequestParams codeParams(String user, String code, String psw) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", user);
        params.addBodyParameter("telCode", code);
        params.addBodyParameter("password", psw);
        return params;
    }

    public static void downloadSound(String url, String filePath, RequestCallBack<File> callBack) {
        // Writes the response body to filePath and reports the resulting File to the callback.
        new HttpUtils().download(url, filePath, callBack);
    }
}
