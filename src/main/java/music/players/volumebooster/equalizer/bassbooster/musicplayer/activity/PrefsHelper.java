/*
 * Reads and writes int settings in the single private preferences file named by
 * MyApplication.prefsName.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.activity;

import android.content.Context;

import music.players.volumebooster.equalizer.bassbooster.musicplayer.AdsUtils.MyApplication;

/**
 * Keeps the app's settings in its shared preferences.
 */
public class PrefsHelper {

    /**
     * apply() writes to disk in the background, but a getInt made right after already sees the new
     * value.
     */
    public static void saveInt(String key, int value, Context context) {
        context.getSharedPreferences(MyApplication.prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue, Context context) {
        return context.getSharedPreferences(MyApplication.prefsName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
