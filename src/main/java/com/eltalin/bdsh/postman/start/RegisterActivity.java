/*
 * Drives a single screen that, depending on the "type" intent extra, registers a new account,
 * recovers a password or changes a password, using a phone number, a verification code and a new
 * password. A code is requested over HTTP through StartActions, and a success status starts a
 * 60-second countdown on the code label. The submit button validates the fields and sends the
 * final request; status 1 in the JSON reply closes the screen. In "onetime" mode an area code is
 * matched against a list passed in the intent, and the matching host becomes the API base host
 * before a recovery or change code is requested.
 */
package com.eltalin.bdsh.postman.start;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.TipListBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own click events only for the back view; every other control gets an anonymous
 * listener in initListener.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_username;
    private EditText edit_userpassword;
    private TextView txt_code;
    private RelativeLayout layout_head;
    private TextView title_back, title_setting, title_title, tv_back;
    private Button btn_login;
    private String identifyCode = "";
    /**
     * Selects the mode for the title, the button text and which requests are sent: "find", "edit",
     * or anything else for registration. initData turns null into "" so the switch statements
     * never see null.
     */
    private String type = "";
    private EditText edit_code;
    private EditText edit_area;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Area code to host entries taken from the "dataBeanList" extra; setUrl compares each entry's
     * descs with the typed code and uses its name as the host.
     */
    private List<TipListBean.DataBean> TipBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        SystemBarTintManager.setTranslucentStatus(this);
        // initView must run first because initData and initListener both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }


    @Override
    public void initView() {
        title_back = findViewById(R.id.tv_back);
        title_setting = findViewById(R.id.tv_main_right);
        title_title = findViewById(R.id.tv_main_title);

        edit_username = findViewById(R.id.edit_username);
        edit_userpassword = findViewById(R.id.edit_userpassword);
        txt_code = findViewById(R.id.txt_code);
        tv_back = findViewById(R.id.tv_back);
        edit_code = findViewById(R.id.edit_code);
        edit_area = findViewById(R.id.edit_area);
        btn_login = findViewById(R.id.btn_login);
        layout_head = findViewById(R.id.layout_head);
        // tv_back and title_back point to the same view, so the listener initListener sets later
        // replaces this one; both just go back.
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        // The area field is shown only when the "app" extra is exactly "onetime"; initData can
        // still make it visible afterwards.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("app")) && getIntent().getStringExtra("app").equals("onetime") ) {
            edit_area.setVisibility(View.VISIBLE);
        }else {
            edit_area.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        title_setting.setVisibility(View.INVISIBLE);
        try {
            // The try block only guards reading the extra; a missing extra gives null, which the
            // next check replaces with "".
            type = getIntent().getStringExtra("type");
        }catch (Exception e){

        }
        if (type == null) {
            type = "";
        }
       // A passed host list forces the area field visible even outside "onetime" mode, because
       // setUrl needs a typed code to search it.
       if (getIntent().getSerializableExtra("dataBeanList") != null){
            TipBeanList = (List<TipListBean.DataBean>) getIntent().getSerializableExtra("dataBeanList");
            edit_area.setVisibility(View.VISIBLE);
       }
        // Prefills the area code from the "code" extra so the user need not type it again.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("code"))){
            edit_area.setText(getIntent().getStringExtra("code"));
        } 
        
        // In "edit" mode the phone number comes from the stored "username" preference and is
        // locked, so the code and new password can only be for the saved account.
        switch (type) {
            case "find":
                title_title.setText(getResources().getString(R.string.Retrieve_password));
                btn_login.setText(getResources().getString(R.string.find));
                break;
            case "edit":
                title_title.setText(getResources().getString(R.string.Change_password));
                btn_login.setText(getResources().getString(R.string.Save));
                edit_username.setText(sharePreferenceUtils.getString("username",""));
                edit_username.setEnabled(false);
                break;
            default:
                title_title.setText(getResources().getString(R.string.Note_book));
                break;
        }
    }
    /**
     * 根据区域码切换服务器地址
     * */
    private boolean setUrl(){
        // Returns true only when a host was found and applied; each false path shows a toast
        // first, so callers just stop without further messages.
        String code = edit_area.getText().toString();
        if (TextUtils.isEmpty(code)){
            ToastUtil.showToast(mContext,"请输入区域码");
            return false;
        }else if (TipBeanList != null && TipBeanList.size() != 0){
            String Url = "";
            // The loop does not stop at the first match, so if two entries share the same descs,
            // the last one's name wins.
            for (int i = 0;i<TipBeanList.size() ;i++) {
                if (TipBeanList.get(i).getDescs().equals(code)){
                    Url = TipBeanList.get(i).getName();
                }
            }
            // The host is both applied to ApiCommonConstants for this session and saved under
            // "base_host" so later sessions can read it back.
            if (!TextUtils.isEmpty(Url)){
                ApiCommonConstants.changeBaseHost(Url);
                sharePreferenceUtils.putString("base_host",Url);
                return true;
            }else {
                ToastUtil.showToast(mContext,"暂无无此区域码");
                return false;
            }
        }else {
            ToastUtil.showToast(mContext,"暂无无此区域码");
            return false;
        }
    }

    /**
     * Runs a countdown by reposting one Runnable every 1000 ms, with the tag holding the seconds
     * left. Trace: the tag starts at 60; after one second 60 - 1 = 59, so the label shows 59 and
     * the tag becomes 59; this repeats down to a tag of 1, where 1 - 1 == 0 resets the label and
     * stops reposting, about 60 seconds in all.
     */
    private void initYXM() {
        txt_code.setText("还剩60秒");
        txt_code.setTag(60);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the label already reads the literal text, the countdown stops quietly without
                // reposting.
                if (txt_code.getText().toString().equalsIgnoreCase("获取验证码")) {

                } else {
                    if (Integer.parseInt(String.valueOf(txt_code.getTag())) - 1 == 0) {
                        txt_code.setText(getResources().getString(R.string.Get_verification_code));
                    } else {
                        txt_code.setText(getResources().getString(R.string.remaining) +
                                String.valueOf(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1) + getResources().getString(R.string.seconds));
                        txt_code.setTag(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1);
                        myHandler.postDelayed(this, 1000);
                    }

                }
            }
        }, 1000);
    }

    public void initListener() {
        txt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or blank phone number shows a toast instead of a request. A non-empty
                // number only sends a request when the label equals the literal text, so taps
                // during the countdown do nothing.
                if (!edit_username.getText().toString().trim().equalsIgnoreCase("")) {
                    if (txt_code.getText().toString().trim().equalsIgnoreCase("获取验证码")) {
                        // Both "find" and "edit" use the password code request; any other type
                        // uses the registration code request.
                        switch (type){
                            case "find":
                                 getUserTelPwdCode();
                                break;
                            case "edit":
                                getUserTelPwdCode();
                                break;
                            default:
                                getRegisterGetTelcode();
                                break;
                        }
                    }

                } else {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.User_phone_number_cannot_be_empty));
                }
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate shows its own toast on failure, so nothing else is needed here.
                if (validate()) {
                    switch (type){
                        case "find":
                            modifyPassword();
                            break;
                        case "edit":
                            modifyPassword();
                            break;
                        default:
                            registerByCode();
                            break;
                    }

                }
            }
        });
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The three watchers apply the same rule: the button looks active only when the phone and
        // password are non-empty and the code is exactly 6 characters. Only the background
        // changes; a click still goes through validate, which does not check the code length.
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void modifyPassword() {
        // Both recovery and change send the phone number, code and new password through
        // StartActions.getUserRegisterByTelCode. A reply with status 1 closes the screen;
        // otherwise the server's error text is shown.
        StartActions.getUserRegisterByTelCode(edit_username.getText().toString(), edit_code.getText().toString(), 
                edit_userpassword.getText().toString(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        System.out.print(result);
                        // An empty response body is ignored without any message to the user.
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(result, CommonRequestResultBean.class);
                            if (bean.getStatus() == 1) {
                                ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.Modify_success));
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(RegisterActivity.this, bean.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        System.out.print(e.toString() + "," + e.getExceptionCode());
                        // Network or HTTP failures all show the same generic retry message; the
                        // exception is only printed.
                        ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
                    }
                });

    }

    private void registerByCode() {
        // Registration sends the same three fields as the password flow but to
        // StartActions.registerByCode; status 1 shows the success message and closes the screen.
        StartActions.registerByCode(edit_username.getText().toString(), edit_code.getText().toString(), edit_userpassword.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                System.out.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(result, CommonRequestResultBean.class);
                    if (bean.getStatus() == 1) {
                        ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.register_success));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(RegisterActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.print(e.toString() + "," + e.getExceptionCode());
                ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
            }
        });

    }

    /**
     * Used only to post the countdown Runnable on the main thread; no messages are sent to it, so
     * handleMessage adds nothing.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @SuppressLint("WrongConstant")
    private void getUserTelPwdCode() {
        // In "onetime" mode the API host must be switched to the area's server before the code
        // request, so the request goes to the right region. A failed lookup returns early and
        // nothing is sent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("app")) && getIntent().getStringExtra("app").equals("onetime") ) {
            // An empty area code shows this prompt and returns before setUrl runs.
            if (TextUtils.isEmpty(edit_area.getText().toString())){
                ToastUtil.showToast(mContext,"请填写区域码");
                return;
            }
            if (!setUrl()){
                return;
            }
        }
        // A status of 1 means the code was sent, which starts the countdown; any other status
        // shows the server error and leaves the label clickable.
        StartActions.getUserPasswordGetTelcode(edit_username.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                System.out.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(result, CommonRequestResultBean.class);
                    if (bean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(RegisterActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.print(e.toString() + "," + e.getExceptionCode());
                ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
            }
        });

    }

    private void getRegisterGetTelcode() {
        // Requests a registration code for the typed phone number; unlike the password flow, it
        // never switches the host by area code.
        StartActions.getRegisterGetTelcode(edit_username.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                System.out.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean bean = gson.fromJson(result, CommonRequestResultBean.class);
                    if (bean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(RegisterActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.print(e.toString() + "," + e.getExceptionCode());
                ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
            }
        });

    }

    /**
     * Returns true only when phone, password and code are all non-empty. The password and code are
     * trimmed first, but the phone is not, so a phone made only of spaces passes here.
     */
    public boolean validate() {
        boolean valid = false;
        if (edit_username.getText().toString().equalsIgnoreCase("") || edit_userpassword.getText().toString().trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.username_and_password_cannot_be_empty));

        } else {
            if (edit_code.getText().toString().trim().equals("")) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.captcha_cannot_be_empty));
            } else {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown Runnable so it does not run against this screen's views
        // after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is routed here; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

}
