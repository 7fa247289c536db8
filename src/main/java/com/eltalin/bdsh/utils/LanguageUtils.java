/*
 * Applies or stores a numeric language type; setLocale treats 1 as English and every other value
 * as Simplified Chinese.
 */
package com.eltalin.bdsh.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Language types: 1 English, 2 Simplified Chinese.
 */
public class LanguageUtils {

    private static final String LANGUAGE_TYPE = "languageType";

    public static void setLocale(Context context, int type) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Rewrites the shared Resources configuration in place, so only text loaded afterwards
        // uses the new locale.
        config.setLocale(type == 1 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void putLanguageType(Context context, int type) {
        new SharePreferenceUtils(context).putInt(LANGUAGE_TYPE, type);
    }
}
