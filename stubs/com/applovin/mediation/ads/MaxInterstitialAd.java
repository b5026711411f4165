// Stand-in for the AppLovin MAX SDK, which no registry here serves: no ad network, so no ad ever fills.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {}

    public void loadAd() {}

    /**
     * Always false; in MAX, true once loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {}

    public void setListener(MaxAdListener listener) {}
}
