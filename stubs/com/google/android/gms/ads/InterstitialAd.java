// Stand-in for Google AdMob's InterstitialAd (no ad network is reached here):
// the app only declares fields of this type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
