// Stand-in for the ad library's full-screen ad: it never loads, so its listener is never called
// and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped, and loadAd never checks for one. The SDK's loadAd throws
     * IllegalStateException when no ad unit ID is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
