/*
 * Holds the context it was built with and has no other behaviour.
 */
package com.common.chat;

import android.content.Context;

public class ChatManger {

    private final Context context;

    public ChatManger(Context context) {
        this.context = context;
    }
}
