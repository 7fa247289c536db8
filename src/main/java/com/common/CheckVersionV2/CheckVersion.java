/*
 * Posts an empty request to the version address and reads a JSON reply made of a status and an
 * info object, reporting through a VersionCallBackInterface. Status 1 calls onSuccess, then
 * compares the server's versionCode with the installed one. Only a strictly larger code, on an
 * activity that is not finishing, opens a dialog: its update button calls doSure and then opens
 * the download address, and its cancel button calls doCancel. Any other status, or a transport
 * failure, calls onFail and shows no dialog.
 */
package com.common.CheckVersionV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.eltalin.bdsh.api.ApiCommonConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Asks the server for the newest version and, when it is newer than the installed one, offers
 * the update in a dialog.
 */
public class CheckVersion {

    /**
     * Used for the package manager and name, to build the dialog and to start the download intent.
     */
    private final Activity activity;

    public CheckVersion(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asynchronous: this returns at once and the xUtils callback runs later, so the activity may
     * already be finishing when the reply comes.
     */
    public void getNewVersion(final VersionCallBackInterface callBack) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiCommonConstants.getNewVersion, new RequestParams(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JsonObject bean = JsonParser.parseString(responseInfo.result).getAsJsonObject();
                if (bean.get("status").getAsInt() != 1) {
                    callBack.onFail();
                    return;
                }
                callBack.onSuccess();
                JsonObject info = bean.getAsJsonObject("info");
                // Example: a server code of 12 against an installed 11 shows the dialog, but 12
                // against 12 does not. A finishing activity is skipped, so no dialog is attached
                // to a closing screen.
                if (info.get("versionCode").getAsInt() > installedVersionCode() && !activity.isFinishing()) {
                    showUpdateDialog(info.get("versionName").getAsString(), info.get("downloadUrl").getAsString(), callBack);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.onFail();
            }
        });
    }

    /**
     * Returns 0 when the package cannot be found, so any positive server code then counts as
     * newer.
     */
    private int installedVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(String versionName, final String downloadUrl, final VersionCallBackInterface callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本 " + versionName + "，是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is told first. Then the download address is handed as a
                        // view intent to whatever app handles it.
                        callBack.doSure();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.doCancel();
                    }
                })
                .show();
    }
}
