package com.aldatia.chickenfood;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the count of opened recipes in the app's preferences; the banner screens read it.
 */
public class AppPref {

    private static final String PREF_NAME = "chickenfood_pref";
    private static final String KEY_COUNT = "count";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getCount(Context context) {
        // Zero until the first recipe is opened, since nothing stores the count before that.
        return prefs(context).getInt(KEY_COUNT, 0);
    }

    public static void setCount(Context context, int count) {
        // apply() writes to disk in the background, but a getCount right after already sees the
        // new value.
        prefs(context).edit().putInt(KEY_COUNT, count).apply();
    }
}
