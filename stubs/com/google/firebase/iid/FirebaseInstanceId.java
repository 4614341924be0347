// Stand-in for Firebase Instance ID (not served in the version this app calls):
// a random UUID token made once per install, kept in SharedPreferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "firebase_iid";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private static Context appContext;

    private String token;

    private FirebaseInstanceId() {
    }

    static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Here the token is a local random UUID, saved once a context exists; the real getToken gives
     * a server-issued token, or null before one exists.
     */
    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            if (appContext == null) {
                if (token == null) {
                    token = UUID.randomUUID().toString();
                }
                return token;
            }
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_TOKEN, null);
            if (stored == null) {
                stored = token != null ? token : UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, stored).commit();
            }
            token = stored;
            return token;
        }
    }
}
