// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served in the version this app calls):
// reads sender, data and notification from a Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String KEY_FROM = "from";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * This stub reads the notification from plain title and body extras and leaves only these and
     * from out of data; the real class reads notification fields from gcm-prefixed keys and
     * filters other reserved keys.
     */
    public RemoteMessage(Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : extras;
        from = stringOrNull(bundle.get(KEY_FROM));
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!KEY_FROM.equals(key) && !KEY_TITLE.equals(key) && !KEY_BODY.equals(key)) {
                map.put(key, String.valueOf(bundle.get(key)));
            }
        }
        data = Collections.unmodifiableMap(map);
        if (bundle.containsKey(KEY_TITLE) || bundle.containsKey(KEY_BODY)) {
            notification = new Notification(stringOrNull(bundle.get(KEY_TITLE)),
                    stringOrNull(bundle.get(KEY_BODY)));
        } else {
            notification = null;
        }
    }

    private static String stringOrNull(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
