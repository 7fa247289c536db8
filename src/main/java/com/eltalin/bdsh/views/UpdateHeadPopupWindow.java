/*
 * Builds a focusable, full-width popup from a layout and shows it from the constructor, so
 * creating one displays it. A click on any of its three buttons dismisses the popup first.
 * Take-photo and pick-photo then report 1 or 2 to the listener set with setmItemsOnClick, while
 * cancel reports nothing.
 */
package com.eltalin.bdsh.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.eltalin.bdsh.postman.R;

/**
 * A popup at the bottom of the anchor's window: take a photo (1), choose from the album (2), or
 * cancel.
 */
public class UpdateHeadPopupWindow extends PopupWindow implements View.OnClickListener {

    private ItemsOnClick mItemsOnClick;

    public UpdateHeadPopupWindow(Activity activity, View anchor) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_update_head, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.btn_take_photo).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The popup is shown during construction, before the caller can set a listener; a click
        // that arrives before setmItemsOnClick still dismisses but reports nothing.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        mItemsOnClick = itemsOnClick;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the null check, so every button closes the popup even when no
        // listener is set.
        dismiss();
        if (mItemsOnClick == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_take_photo:
                mItemsOnClick.itemsOnClick(1);
                break;
            case R.id.btn_pick_photo:
                mItemsOnClick.itemsOnClick(2);
                break;
        }
    }

    public interface ItemsOnClick {
        /**
         * witch receives only 1 or 2; cancel produces no call.
         */
        void itemsOnClick(int witch);
    }
}
