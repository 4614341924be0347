// Stand-in for Google AdMob's AdListener (no ad network is reached here).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
