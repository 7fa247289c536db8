/*
 * Shows a login screen that pre-fills saved credentials, gives the login button its active look
 * only while both fields hold text, and sends the entered username and password to the login API.
 * onCreate runs initView, initData and initListener in that order, so the views and the
 * preferences helper exist before setMain reads stored values. A saved access token skips straight
 * to MainActivity. A successful login response is stored field by field in preferences before the
 * same jump. Subclasses can override setView, setMain and doLogin to change setup or login
 * behaviour.
 */
package com.eltalin.bdsh.postman.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 登录界面
 */
public class LoginBaseActivity extends BaseActivity implements View.OnClickListener {
    protected EditText edit_username;
    protected EditText edit_userpassword;
    protected Button btn_login;
    private TextView title_back;
    private TextView title_setting;
    private TextView title_title;
    private boolean hasInitMain = false;
    protected  SharePreferenceUtils sharePreferenceUtils;
    private TextView btn_password;
    /**
     * Stays -1 until a successful login copies the certification value from the response.
     */
    protected int isCert = -1;
    private int mSecretNumber = 0;

    private long mLastClickTime;
    private static final long MIN_CLICK_INTERVAL = 600;

    protected TextView tv_back;
    protected TextView tv_main_title;
    protected TextView tv_main_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SystemBarTintManager.setTranslucentStatus(this);
        // Views must be bound first, because initData and initListener both use the fields set
        // here.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        edit_username = findViewById(R.id.edit_username);
        edit_userpassword = findViewById(R.id.edit_userpassword);
        btn_login = findViewById(R.id.btn_login);
        title_back = findViewById(R.id.tv_back);
        title_setting = findViewById(R.id.tv_main_right);
        title_title = findViewById(R.id.tv_main_title);

        btn_password = findViewById(R.id.btn_password);
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_right = findViewById(R.id.tv_main_right);

        tv_back.setVisibility(View.VISIBLE);
        // The right title button gets its label and click listener but stays hidden, so the
        // register entry is not shown on this screen.
        tv_main_right.setVisibility(View.INVISIBLE);
        tv_main_title.setText("登录");
        tv_main_right.setText("注册");


        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);

        btn_password.setOnClickListener(this);

        // Created before setView and initData run, because setMain reads every stored value
        // through this helper.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        setView();
    }

    protected void setView(){

    }

    @Override
    public void initData() {
        // setMain may call finish(), but finish does not return early, so the version check below
        // still starts.
        setMain();
        checkNewVersion();
    }

    protected void setMain(){
        // A missing key reads as "", so the username is shown only when a real name is stored and
        // it is not the placeholder "尚未登录".
        if(!sharePreferenceUtils.getString("username", "").equalsIgnoreCase("") && !sharePreferenceUtils.getString("username", "").equalsIgnoreCase("尚未登录")){
            edit_username.setText(sharePreferenceUtils.getString("username",""));
        } else{
            edit_username.setText("");
        }

        edit_userpassword.setText(sharePreferenceUtils.getString("password",""));
        // This only changes the button's background; the button stays clickable, and doLogin does
        // the real empty-field check.
        if(!"".equalsIgnoreCase(edit_username.getText().toString())&&!"".equalsIgnoreCase(edit_userpassword.getText().toString())){
            btn_login.setBackgroundResource(R.drawable.shape_btn_common);
        }

        // Any non-empty stored token counts as logged in. finish() removes this screen so Back
        // from MainActivity does not return here.
        if(!"".equalsIgnoreCase(sharePreferenceUtils.getString("access_token",""))){
            Intent myIntent = new Intent(this,MainActivity.class);
            startActivity(myIntent);
            finish();
        }
    }

    private void initListener() {
        // Both watchers run the same check, so editing either field re-evaluates the pair. For
        // example, clearing the password while the username is "a" switches to the disabled
        // background.
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if(edit_username.getText().toString().length()>0&&edit_userpassword.getText().toString().length()>0){
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                }else{
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if(edit_username.getText().toString().length()>0&&edit_userpassword.getText().toString().length()>0){
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                }else{
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The click always reaches doLogin, whatever background the watchers last set.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                doLogin();
            }
        });

    }

    /****
     * 进行登录
     */
        protected void doLogin(){
            // The host is switched and saved before validation, so it changes even when a field is
            // empty and no request is sent.
            ApiCommonConstants.changeBaseHost(ApiConstants.base_host);
            sharePreferenceUtils.putString("base_host",ApiConstants.base_host);
            String user = edit_username.getText().toString();
            String psw = edit_userpassword.getText().toString();
            
            // The username is checked first, so when both fields are empty only the username
            // message appears.
            if(StringUtils.isEmpty(user)){
            	ToastUtil.showToast(mContext, "用户名不允许为空");
            }else if(StringUtils.isEmpty(psw)){
            	ToastUtil.showToast(mContext, "密码不允许为空");
            }else{          
            	StartActions.getLogin(user, psw, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        // The response body is parsed as a LoginBean, and status 1 is the only
                        // value treated as success.
                        LoginBean bean = gson.fromJson(responseInfo.result,LoginBean.class);
                        if(1==bean.getStatus()){
                            // isCert is recorded before setRenZhengH5 stores the profile and
                            // leaves the screen.
                            isCert = bean.getInfo().isCert;
                            setRenZhengH5(bean);
                        }else{
                            // Any other status shows the error text from the response and stores
                            // nothing.
                            ToastUtil.showToast(mContext,bean.getError());
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                    	// On a transport failure only a generic message is shown, and the fields
                    	// keep their text for a retry.
                    	ToastUtil.showToast(mContext,"网络请求失败，请稍后重试！");
                    }
                });
            }

        }

    public void setRenZhengH5(LoginBean bean){
        // The user type is stored twice: as an int under "user_type" here and as a string under
        // "userType" below. Readers may use either key.
        sharePreferenceUtils.putInt("user_type", bean.getInfo().getUserType());
        sharePreferenceUtils.putString("access_token", bean.getInfo().getToken());
        sharePreferenceUtils.putString("username", bean.getInfo().getUsername());
        sharePreferenceUtils.putString("sex", bean.getInfo().getSex());
        sharePreferenceUtils.putString("name", bean.getInfo().getName());
        sharePreferenceUtils.putString("signature", bean.getInfo().getSignature());
        sharePreferenceUtils.putString("userType",""+bean.getInfo().getUserType());
        sharePreferenceUtils.putString("telPhone",bean.getInfo().getTelPhone());
        sharePreferenceUtils.putString("signPhoto",bean.getInfo().getSignPhoto());
        sharePreferenceUtils.putString("province",bean.getInfo().getProvince());
        sharePreferenceUtils.putString("logincity",bean.getInfo().getCity());
        // The stored password is blanked, so a later visit to setMain leaves the password field
        // empty.
        sharePreferenceUtils.putString("password", "");
        sharePreferenceUtils.putString("hxAccount",bean.getInfo().getHxAccount());
        sharePreferenceUtils.putString("hxPassword",bean.getInfo().getHxPassword());

        // Once the token is stored, the next launch takes the token branch in setMain instead of
        // showing the form.
        Intent myIntent = new Intent(this,MainActivity.class);
        startActivity(myIntent);
        finish();
    }
    
    

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Forgot password and register both open RegisterActivity. The "type" extra ("find" or
            // "register") is the only difference between them.
            case R.id.btn_password://忘记密码
                Intent intent1 = new Intent(this,RegisterActivity.class);
                intent1.putExtra("type","find");
                startActivity(intent1);
                break;

            case R.id.tv_back:
                // The back title behaves like the system Back button.
                onBackPressed();
                break;

            case R.id.tv_main_right:
                Intent intent = new Intent(this,RegisterActivity.class);
                intent.putExtra("type","register");
                startActivity(intent);
                break;

        }
    }

 // 版本更新调用
    private void checkNewVersion(){
        // Every callback is empty, so any prompt or update handling comes from CheckVersion
        // itself, and this screen does nothing with the result.
        new CheckVersion(this).getNewVersion(new VersionCallBackInterface() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void doSure() {

            }

            @Override
            public void doCancel() {

            }
        });
    }

}
