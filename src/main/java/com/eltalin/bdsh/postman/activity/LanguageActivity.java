/*
 * Language picker screen. onCreate inflates the layout and makes the status bar translucent, then
 * calls initView before initData, because initData writes to the views that initView looks up and
 * wires. The saved sameLanguage value only chooses the hint text shown beside each option. Tapping
 * an option stores "cn" or "en", saves the matching LocalManageUtil index and calls
 * MainActivity.reStart.
 */
package com.eltalin.bdsh.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.SharePreferenceKey;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.o2u.LocalManageUtil;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_back;
    private TextView tv_main_title;
    private TextView txt_chinese;
    private TextView txt_english;
    /**
     * Created in initData, so onClick relies on initData having run first.
     */
    private SharePreferenceUtils sharePreferenceUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        SystemBarTintManager.setTranslucentStatus(this);

        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);

        txt_chinese = findViewById(R.id.txt_chinese);
        txt_english = findViewById(R.id.txt_english);

        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);

        txt_chinese.setOnClickListener(this);
        txt_english.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_main_title.setText(getResources().getString(R.string.Language));
        tv_back.setVisibility(View.VISIBLE);

        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        String sameLanguage = sharePreferenceUtils.getString(SharePreferenceKey.sameLanguage, "");
        // A missing entry reads as the default passed to getString, matches neither code and takes
        // the last branch.
        if (sameLanguage.equals("cn")) {//中文
            // Each option's hint is written in the language other than the saved one, so under
            // "cn" the hints are English and under "en" they are Chinese.
            txt_chinese.setText(getResources().getString(R.string.Chinese_Simplified) + "(Chinese Simplified)");
            txt_english.setText(getResources().getString(R.string.English) + "(English)");
        } else if (sameLanguage.equals("en")) {
            txt_chinese.setText(getResources().getString(R.string.Chinese_Simplified) + "(简体中文)");
            txt_english.setText(getResources().getString(R.string.English) + "(英文)");

        } else {
            //默认情况
            txt_chinese.setText(getResources().getString(R.string.Chinese_Simplified) + "(Chinese Simplified)");
            // Same labels as the "cn" branch.
            txt_english.setText(getResources().getString(R.string.English) + "(English)");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.txt_chinese:
                sharePreferenceUtils.putString(SharePreferenceKey.sameLanguage, "cn");
                // Index 1 goes with "cn" and index 2 with "en"; the preference string and this
                // index are stored separately, so a new language needs both.
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 1);
                MainActivity.reStart(LanguageActivity.this);
                break;
            case R.id.txt_english:
                sharePreferenceUtils.putString(SharePreferenceKey.sameLanguage, "en");
                //保存设置语言，在任意界面调用，并重启Activity(保证所有页面都生效)
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 2);
                MainActivity.reStart(LanguageActivity.this);
                break;


        }
    }
}
