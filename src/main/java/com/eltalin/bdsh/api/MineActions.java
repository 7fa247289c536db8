/*
 * Each method builds token-carrying parameters through StartActions and posts them to one server
 * action. The raw string reply goes to the caller's callback.
 */
package com.eltalin.bdsh.api;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Settings, the new-order sound and the shop image upload.
 */
public class MineActions {

    public static void getSettings(RequestCallBack<String> callBack) {
        StartActions.post(ApiCommonConstants.ACTION_SYS_SETTINGS, StartActions.tokenParams(), callBack);
    }

    public static void getSettingsMobile(RequestCallBack<String> callBack) {
        StartActions.post(ApiCommonConstants.ACTION_SYS_SETTINGS_MOBILE, StartActions.tokenParams(), callBack);
    }

    public static void getAppMusic(RequestCallBack<String> callBack) {
        StartActions.post(ApiCommonConstants.ACTION_SYS_SOUND, StartActions.tokenParams(), callBack);
    }

    public static void ShopImageUpload(String filePath, RequestCallBack<String> callBack) {
        RequestParams params = StartActions.tokenParams();
        // Adds the file as a body part beside the token. The caller is expected to pass the path
        // of an existing file.
        params.addBodyParameter("file", new File(filePath));
        StartActions.post(ApiCommonConstants.ACTION_SHOP_IMAGE_UPLOAD, params, callBack);
    }
}
