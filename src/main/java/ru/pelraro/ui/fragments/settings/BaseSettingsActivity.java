package ru.pelraro.ui.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings screens' base; its static reads give the appearance preferences of the mail list.
 */
public abstract class BaseSettingsActivity extends Activity {
    public static boolean isAvatarsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefs_key_appearance_avatar", false);
    }

    public static boolean isSnippetsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefs_key_appearance_snippets", false);
    }
}
