// Stand-in for Facebook Audience Network's AdSettings (no ad network is reached here):
// keeps test device ids in a static list.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {

    private static final List<String> TEST_DEVICES = new ArrayList<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceId) {
        synchronized (TEST_DEVICES) {
            if (!TEST_DEVICES.contains(deviceId)) {
                TEST_DEVICES.add(deviceId);
            }
        }
    }
}
