/*
 * Hosts the main screen: it applies a stored language choice, starts server requests for settings
 * and the new-order sound, builds a four-page tab pager and registers the logged-in user for push
 * messages. Each request answers through a callback that writes into the one SharePreferenceUtils
 * instance the view code also reads. As a result, initData sees whichever postmanMinePageStyle is
 * stored when it runs, which can be a value saved by an earlier launch. Without a stored base_host
 * the activity opens LoginActivity and finishes.
 */
package com.eltalin.bdsh.postman.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.ValidateUtil;
import com.common.sys.SysScreenListener;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.bean.SettingsBean;
import com.eltalin.bdsh.bean.SettingsMobileBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.AppMusicBean;
import com.eltalin.bdsh.postman.fragment.DemandFragment;
import com.eltalin.bdsh.postman.fragment.MainFragmentAdapter;
import com.eltalin.bdsh.postman.fragment.ManagementFragment;
import com.eltalin.bdsh.postman.fragment.MineFragment;
import com.eltalin.bdsh.postman.fragment.NewMineFragment;
import com.eltalin.bdsh.postman.fragment.homefragment.HandleFragment;
import com.eltalin.bdsh.postman.start.LoginActivity;
import com.eltalin.bdsh.service.NewOrderService;
import com.eltalin.bdsh.utils.LanguageUtils;
import com.eltalin.bdsh.utils.NoScrollViewPager;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 主页
 */
public class MainBaseActivity extends FragmentActivity {

    /**
     * Tab bar; its checked button id chooses the pager page through the listener set in initData.
     */
    private RadioGroup radioGroup;
    /**
     * Pager holding the four tab fragments in the order they are added in initData.
     */
    private NoScrollViewPager vp_content;
    /**
     * Created in onCreate, replaced with a new instance in initView, and read by the request
     * callbacks when they return.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreferenceUtils = new SharePreferenceUtils(this);
       // Runs before setContentView, so the layout is inflated after the locale change; "cn"
       // selects type 2, "en" type 1, and an empty or any other value leaves the locale as it is.
       String sameLanguage= sharePreferenceUtils.getString("sameLanguage", "");
       if (sameLanguage.equals("cn")){
           LanguageUtils.setLocale(this, 2);
           LanguageUtils.putLanguageType(this, 2);
       }else if (sameLanguage.equals("en")){
           LanguageUtils.setLocale(this, 1);
           LanguageUtils.putLanguageType(this, 1);
       }
        setContentView(R.layout.activity_main);
        //透明状态
        SystemBarTintManager.setTranslucentStatus(this);
        // Both settings requests start before the views exist; their results reach the app only
        // through preferences, never as return values.
        getSetting();
        getSettingMobile();
        initView();
        initData();

        getAppMusic();

        try {
            // Push registration happens only when a username is stored; the alias is the username
            // and the single tag is user_type as text, e.g. user_type 3 gives tag "3" and a
            // missing value gives "0". Any exception is caught here so onCreate still goes on to
            // the version check and screen listener.
            if (!TextUtils.isEmpty(sharePreferenceUtils.getString("username", ""))) {
                Set<String> hashSet = new HashSet<>();
                hashSet.add("" + sharePreferenceUtils.getInt("user_type", 0));
                JPushInterface.setAliasAndTags(getApplicationContext(), sharePreferenceUtils.getString("username", ""), hashSet, mAliasCallback);

            }
        } catch (Exception e) {
        }
        checkNewVersion();
        initListener();
    }

    /**
     * Looks up the tab views and, on a launch where isInstalled reads false, sets isInstalled and
     * newOrderAlarm to true and deletes any old sound file. Once that file is gone, getAppMusic
     * downloads it again, because it downloads whenever the file is missing.
     */
    private void initView() {

        sharePreferenceUtils = new SharePreferenceUtils(this);
        radioGroup = findViewById(R.id.radiogroup);
        vp_content = findViewById(R.id.vp_content);
        boolean isInstall = sharePreferenceUtils.getBoolean("isInstalled");
        if (!isInstall) {
            sharePreferenceUtils.putBoolean("isInstalled", true);
            sharePreferenceUtils.putBoolean("newOrderAlarm", true); //设置新订单是否声音提示
            System.out.print("首次安装");
            String area_code = sharePreferenceUtils.getString("area_code", "");
            // An empty area_code falls back to the package name; getAppMusic and downloadSound use
            // the same fallback, so all three build the same path.
            if (ValidateUtil.isNull(area_code)) {
                area_code = getApplicationContext().getPackageName();
            }
            // E.g. area_code "0571" gives <external storage>/o2ops/0571.mp3.
            String path = Environment.getExternalStorageDirectory() + "/o2ops/" + area_code + ".mp3";
            File dirFile = new File(path);
            if (sysCommon.fileIsExists(path)) { //文件存在
                dirFile.delete(); //删除文件；
            }
        }

    }

    private void initData() {
        // finish() does not leave this method, so the tab setup below still runs after
        // LoginActivity is started.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("base_host", ""))) {
            ApiCommonConstants.changeBaseHost(sharePreferenceUtils.getString("base_host", ""));
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.finish();
        }
        // Checked before the listener is attached, so this initial check does not call it; page 0
        // is set explicitly further down.
        radioGroup.check(R.id.rb_new_order);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to page indexes 0 to 3, matching the order of the fragment list
                // below; any other id changes nothing.
                switch (checkedId) {
                    case R.id.rb_new_order:
                        vp_content.setCurrentItem(0);
                        break;
                    case R.id.rb_prpcessed:
                        vp_content.setCurrentItem(1);
                        break;
                    case R.id.rb_mamagement:
                        vp_content.setCurrentItem(2);
                        break;
                    case R.id.rb_mine:
                        vp_content.setCurrentItem(3);
                        break;
                }
            }
        });
        // List position is the page index: 0 DemandFragment, 1 HandleFragment, 2
        // ManagementFragment, 3 the mine page.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DemandFragment());
        fragments.add(new HandleFragment());
        fragments.add(new ManagementFragment());

        //默认是旧的“我的界面”，2是新的“我的界面”
        String minePageVersion = sharePreferenceUtils.getString("postmanMinePageStyle", "1");
        // Only "2", compared without case, picks NewMineFragment; a missing key defaults to "1",
        // and that or any other value gives MineFragment.
        if (ValidateUtil.isNotNull(minePageVersion) && "2".equalsIgnoreCase(minePageVersion)) {
            fragments.add(new NewMineFragment());
        } else {
            fragments.add(new MineFragment());
        }

        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content.setCurrentItem(0);
        // With four pages, a limit of 4 keeps every page alive when the user switches tabs.
        vp_content.setOffscreenPageLimit(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics session tracking; each onResume call is paired with the onPause call below.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //这里重写返回键
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            result = true;
        } else {
            //如果不是back键正常响应
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Only a screen-on event does work: it starts NewOrderService with an explicit action string.
     * The other two events just log. The listener is removed in onDestroy through the static
     * unregisterListener.
     */
    private void initListener() {
        SysScreenListener l = new SysScreenListener(this);
        l.begin(new SysScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                Log.e("onUserPresent", "onUserPresent");
            }

            @Override
            public void onScreenOn() {
                sysCommon.print("锁屏");
                Intent i = new Intent(MainBaseActivity.this, NewOrderService.class);
                i.setAction("com.jinyouapp.service.ORDER_SERVICE");
                startService(i);
            }

            @Override
            public void onScreenOff() {
                Log.e("onScreenOff", "onScreenOff");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysScreenListener.unregisterListener();
    }

    /**
     * NEW_TASK with CLEAR_TASK drops the current task and starts a fresh instance, so onCreate
     * runs again and re-applies language, settings and tabs. NEW_TASK also lets a non-Activity
     * context make this call.
     */
    public static void reStart(Context context) {
        Intent intent = new Intent(context, MainBaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private void getSetting() {
        // On status 1, copies each info field into preferences under a key of the same name;
        // exchangeRate is stored as text through string concatenation. Any other status and any
        // HTTP failure leave the stored values untouched.
        MineActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print("获取系统设置" + responseInfo.result.toString());
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    sharePreferenceUtils.putInt("isShowZhekouTip", settingsBean.getInfo().isShowZhekouTip);
                    sharePreferenceUtils.putInt("isNewVersionPage", settingsBean.getInfo().isNewVersionPage);
                    sharePreferenceUtils.putInt("useOriginalMaterial", settingsBean.getInfo().useOriginalMaterial);
                    sharePreferenceUtils.putInt("isOpenIntegral", settingsBean.getInfo().isOpenIntegral);
                    sharePreferenceUtils.putInt("urgentDeliveryPrice", settingsBean.getInfo().urgentDeliveryPrice);
                    sharePreferenceUtils.putString("exchangeRate", settingsBean.getInfo().exchangeRate + "");
                    sharePreferenceUtils.putInt("awardAndSaleModel", settingsBean.getInfo().awardAndSaleModel);
                    sharePreferenceUtils.putInt("hasOrder", settingsBean.getInfo().hasOrder);
                    sharePreferenceUtils.putInt("deliveryRange", settingsBean.getInfo().deliveryRange);
                    sharePreferenceUtils.putInt("sellCountType", settingsBean.getInfo().sellCountType);
                    sharePreferenceUtils.putInt("isAutoZhekouGood", settingsBean.getInfo().isAutoZhekouGood);
                    sharePreferenceUtils.putInt("isCashOnDelivery", settingsBean.getInfo().isCashOnDelivery);
                    sharePreferenceUtils.putInt("shopDeliveryPriceType", settingsBean.getInfo().shopDeliveryPriceType);
                    sharePreferenceUtils.putString("currencyUnit", settingsBean.getInfo().currencyUnit);
                    sharePreferenceUtils.putInt("doorRefreshTime", settingsBean.getInfo().doorRefreshTime);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void getSettingMobile() {
        // From the returned list only the entry with code postmanMinePageStyle is stored; null
        // entries and other codes are skipped, and a later duplicate overwrites an earlier one. A
        // null bean, a status other than 1 or a list failing isAbsList stores nothing.
        MineActions.getSettingsMobile(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print("获取系统设置(手机)" + responseInfo.result.toString());
                SettingsMobileBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsMobileBean.class);
                if (settingsBean != null && 1 == settingsBean.getStatus() && ValidateUtil.isAbsList(settingsBean.getData())) {

                    for (int i = 0; i < settingsBean.getData().size(); i++) {
                        SettingsMobileBean.DataBean bean = settingsBean.getData().get(i);
                        if (bean != null) {
                            switch (bean.getCode()) {
                                case "postmanMinePageStyle":
                                    sharePreferenceUtils.putString("postmanMinePageStyle", bean.getVal());
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void checkNewVersion() {
        // All four callback hooks are empty, so this activity takes no action on any outcome of
        // the version check.
        new CheckVersion(this).getNewVersion(new VersionCallBackInterface() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void doSure() {

            }

            @Override
            public void doCancel() {

            }
        });
    }

    /**
     * Only logs the outcome of push registration: 0 is success, 6002 is a timeout, and any other
     * code gets a generic message. The final print runs for every code, success included.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    System.out.println(logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            System.out.println("极光error ：" + logs);
        }
    };


    /**
     * Fetches the server's sound URL and downloads the file when the URL stored for this area is
     * empty or differs (compared without case), or when the local file is missing. For example,
     * stored "a" and returned "b" triggers a download, while stored "a", returned "a" and an
     * existing file does not. A non-1 status shows the server's error text, and an HTTP failure
     * shows the exception message.
     */
    public void getAppMusic() {
        MineActions.getAppMusic(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("获取APP声音：" + responseInfo.result);
                if (responseInfo != null && responseInfo.result != null) {
                    AppMusicBean appMusicBean = new Gson().fromJson(responseInfo.result, AppMusicBean.class);
                    if (appMusicBean != null && appMusicBean.getStatus() == 1) {
                        if (appMusicBean != null) {
                            if (appMusicBean.getInfo() != null) {
                                String soundUrl = appMusicBean.getInfo().getSoundUrl();
                                // An empty URL returns before anything is stored, so the
                                // previously saved URL stays.
                                if (!ValidateUtil.isNotNull(soundUrl))
                                    return;
                                //本地路径
                                String area_code = sharePreferenceUtils.getString("area_code", "");
                                if (ValidateUtil.isNull(area_code)) {
                                    area_code = getApplicationContext().getPackageName();
                                }
                                String path = Environment.getExternalStorageDirectory() + "/o2ops/" + area_code + ".mp3";

                                // The key carries the area code, e.g. "SOUND_URL0571", so each
                                // area keeps its own last URL.
                                final String oldSoundUrl = sharePreferenceUtils.getString("SOUND_URL" + area_code, "");
                                if ((ValidateUtil.isNull(oldSoundUrl) || !soundUrl.equalsIgnoreCase(oldSoundUrl))
                                        || (ValidateUtil.isNotNull(path) && !sysCommon.fileIsExists(path)) ) {
                                    //下载文件
                                    if (ValidateUtil.isNotNull(path)) {
                                        try {
                                            downloadSound(soundUrl);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Saved as soon as the download has been started, not when it
                                // completes.
                                sharePreferenceUtils.putString("SOUND_URL" + area_code, soundUrl);
                            }
                        }
                    } else if (appMusicBean != null) {
                        ToastUtil.showToast(MainBaseActivity.this, appMusicBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(MainBaseActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Rebuilds the same <external storage>/o2ops/<area_code>.mp3 path used by getAppMusic and
     * passes it to StartActions as the target; both callbacks are empty, so this class ignores the
     * result.
     */
    private void downloadSound(String url) {
        String area_code = sharePreferenceUtils.getString("area_code", "");
        if (ValidateUtil.isNull(area_code)) {
            area_code = getApplicationContext().getPackageName();
        }
        //文件路径
        String filePath = Environment.getExternalStorageDirectory() + "/o2ops/" + area_code + ".mp3";
        StartActions.downloadSound(url, filePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }
}
