// Stand-in for Facebook Audience Network's AdView (no ad network is reached here):
// an empty view whose loads always report an error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private static final int NO_NETWORK_ERROR_CODE = 1000;

    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(AdView.this,
                            new AdError(NO_NETWORK_ERROR_CODE, "No ad network is reached"));
                }
            }
        });
    }
}
