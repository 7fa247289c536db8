/*
 * Logs a message at debug level under one fixed tag; null prints as "null".
 */
package com.eltalin.bdsh.utils;

import android.util.Log;

public class DebugUtils {

    public static void print(String msg) {
        Log.d("DebugUtils", String.valueOf(msg));
    }
}
