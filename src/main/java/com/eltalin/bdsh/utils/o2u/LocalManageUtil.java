/*
 * Stores a language choice in preferences and turns it into a locale. It applies that locale
 * either by wrapping a context in a copied configuration or by rewriting the application's
 * resources and the JVM default locale. Choice 0, and any value other than 1 or 2, falls back to
 * systemLocale. For that to hold the real system language, saveSystemCurrentLanguage must run
 * while the configuration still holds the system language.
 */
package com.eltalin.bdsh.utils.o2u;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.eltalin.bdsh.utils.SharePreferenceUtils;

import java.util.Locale;

/**
 * The chosen language: 0 follows the system, 1 Simplified Chinese, 2 English.
 */
public class LocalManageUtil {

    private static final String SELECT_LANGUAGE = "selectLanguage";
    /**
     * Set from the JVM default when the class loads. setApplicationLanguage later changes that
     * default, which is why saveSystemCurrentLanguage reads the configuration instead.
     */
    private static Locale systemLocale = Locale.getDefault();

    public static void saveSystemCurrentLanguage(Context context) {
        // Keeps only the first locale of the list; getLocales and LocaleList need API 24 or later.
        systemLocale = context.getResources().getConfiguration().getLocales().get(0);
    }

    public static void saveSelectLanguage(Context context, int select) {
        new SharePreferenceUtils(context).putInt(SELECT_LANGUAGE, select);
        setApplicationLanguage(context);
    }

    private static Locale getSetLanguageLocale(Context context) {
        // The preference is read on every call, so a saved choice takes effect on the next
        // setLocal or setApplicationLanguage.
        switch (new SharePreferenceUtils(context).getInt(SELECT_LANGUAGE, 0)) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.ENGLISH;
            default:
                return systemLocale;
        }
    }

    /** A context whose resources speak the chosen language. */
    public static Context setLocal(Context context) {
        // The configuration is copied, so the source context's resources stay unchanged and only
        // the returned context carries the locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocales(new LocaleList(getSetLanguageLocale(context)));
        return context.createConfigurationContext(config);
    }

    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = getSetLanguageLocale(context);
        config.setLocales(new LocaleList(locale));
        // Also moves the JVM default, which affects formatting such as String.format or
        // SimpleDateFormat when no explicit locale is given.
        Locale.setDefault(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }
}
