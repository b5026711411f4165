// Stand-in for the AppLovin MAX SDK, which no registry here serves: no ad network, so no ad ever fills.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;

public class MaxNativeAdView extends View {

    public MaxNativeAdView(Context context) {
        super(context);
    }
}
