package music.players.volumebooster.equalizer.bassbooster.musicplayer.AdsUtils;

import android.app.Application;

/**
 * The app's Application: the name of its preferences and its ad settings.
 */
public class MyApplication extends Application {

    public static String prefsName = "music_player_prefs";
    public static String fbBannerPlacementId = "fb_banner_placement_id";
    public static String fbTestDeviceId = "fb_test_device_id";
    public static String admobTestDeviceId = "admob_test_device_id";
}
