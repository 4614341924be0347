// Stand-in for Google AdMob's AdSize (no ad network is reached here).
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
