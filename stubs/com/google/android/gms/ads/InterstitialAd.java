// Stand-in for the ad service's full-screen ad: no ad service is reached. loadAd leaves it loaded,
// show uses it up, displays nothing and logs "Interstitial shown" under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /**
     * Drops the listener, so no callback ever fires here, unlike the library.
     */
    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded)
            Log.i("Ads", "Interstitial shown");
        loaded = false;
    }
}
