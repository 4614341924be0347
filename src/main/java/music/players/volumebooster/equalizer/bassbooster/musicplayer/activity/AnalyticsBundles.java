/*
 * Packs an id, a name and a content type under Firebase Analytics' standard parameter keys, giving
 * the Bundle that a select_content event is logged with.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.activity;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Builds the parameters of a select_content analytics event.
 */
public class AnalyticsBundles {

    public static Bundle create(String id, String name, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        return bundle;
    }
}
