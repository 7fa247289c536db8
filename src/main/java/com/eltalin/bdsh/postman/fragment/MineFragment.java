/*
 * Builds the mine page from stored preferences and routes its three clickable rows through one
 * onClick switch. Language opens the language screen, and password change opens the register
 * screen with the "type" extra set to "edit". Logout stores an empty token, posts a logout event,
 * opens the login screen and finishes the host activity.
 */
package com.eltalin.bdsh.postman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.data.SharePreferenceKey;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.LanguageActivity;
import com.eltalin.bdsh.postman.start.LoginActivity;
import com.eltalin.bdsh.postman.start.RegisterActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

/**
 * The mine tab: the courier's name, language, password change and logout.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView before any click listener is attached, so onClick always finds it set.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        ((TextView) view.findViewById(R.id.tv_name)).setText(sharePreferenceUtils.getString(SharePreferenceKey.name, ""));
        view.findViewById(R.id.tv_language).setOnClickListener(this);
        view.findViewById(R.id.tv_change_password).setOnClickListener(this);
        view.findViewById(R.id.tv_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_language:
                startActivity(new Intent(getActivity(), LanguageActivity.class));
                break;
            case R.id.tv_change_password:
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                // RegisterActivity serves this row too; the "edit" value of the "type" extra is
                // the only thing this call passes to mark the use.
                intent.putExtra("type", "edit");
                startActivity(intent);
                break;
            case R.id.tv_logout:
                // Stores an empty string rather than removing the key, so later reads return ""
                // whatever default they pass.
                sharePreferenceUtils.putString(SharePreferenceKey.access_token, "");
                // Posted before the login screen starts and the host finishes.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.logout));
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Finishing the host activity removes the main screen from the back stack, so back
                // from the login screen does not return to it.
                getActivity().finish();
                break;
        }
    }
}
