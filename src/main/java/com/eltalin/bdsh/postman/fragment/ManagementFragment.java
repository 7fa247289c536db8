/*
 * Builds the management page around one switch whose state is stored in preferences as the string
 * "1" or "0". Each toggle writes the new state first and then posts an EventBus event, so
 * listeners can reread the preference. On creation the switch shows the stored state.
 */
package com.eltalin.bdsh.postman.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.data.SharePreferenceKey;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

/**
 * The management tab: switches the processed tab's timed refresh on and off.
 */
public class ManagementFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_management, container, false);
        // Declared final so the anonymous listener below can reuse the same preferences wrapper.
        final SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        Switch autoRefresh = view.findViewById(R.id.sw_auto_refresh);
        // Any stored value other than exactly "1" shows the switch off, including a missing key,
        // which defaults to "0".
        autoRefresh.setChecked("1".equals(sharePreferenceUtils.getString(SharePreferenceKey.ORDER_AUTO_REFRESH, "0")));
        autoRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written before the event is posted, and apply updates the in-memory value at
                // once, so a subscriber that reads the key on the event sees the new state.
                sharePreferenceUtils.putString(SharePreferenceKey.ORDER_AUTO_REFRESH, isChecked ? "1" : "0");
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_AUTO_REFRESH));
            }
        });
        return view;
    }
}
