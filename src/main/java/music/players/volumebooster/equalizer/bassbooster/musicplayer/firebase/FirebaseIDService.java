/*
 * Stores the device's Firebase instance ID token whenever Firebase refreshes it. onTokenRefresh
 * reads the current token and passes it to saveToken, which writes it under "regId" in the private
 * "ah_firebase" preferences, replacing any earlier value.
 */
package music.players.volumebooster.equalizer.bassbooster.musicplayer.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    /**
     * Name of the preferences file that holds the token under the key "regId".
     */
    public static final String PREFS_NAME = "ah_firebase";

    @Override
    public void onTokenRefresh() {
        String recent_token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token");
        saveToken(recent_token);
    }

    private void saveToken(String recent_token) {
        SharedPreferences settings = getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("regId", recent_token);
        // apply writes in the background without blocking the callback; a null token given to
        // putString removes the "regId" entry.
        editor.apply();
    }
}
