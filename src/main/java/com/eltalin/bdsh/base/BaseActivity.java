/*
 * Wraps the base context with LocalManageUtil.setLocal before it is attached, so resources resolve
 * in the chosen language. It keeps the activity in mContext for subclasses, which supply initView
 * and initData.
 */
package com.eltalin.bdsh.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.eltalin.bdsh.utils.o2u.LocalManageUtil;

/**
 * Base of the app's plain screens: shows them in the chosen language.
 */
public abstract class BaseActivity extends Activity {

    protected Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocalManageUtil.setLocal(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only in onCreate, so it is null before then.
        mContext = this;
    }

    public abstract void initView();

    public abstract void initData();
}
