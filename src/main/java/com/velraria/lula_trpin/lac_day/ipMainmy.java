/*
 * Start screen: it preloads interstitial and rewarded ads, shows a native ad in the nLyoima frame,
 * and opens the skin list through AdManager.showInterstitialAd when the start button is tapped.
 */
package com.velraria.lula_trpin.lac_day;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ipMainmy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.efmainic);

        // Loading here means ads are usually ready by the first tap.
        AdManager.loadInterstitialAd(this);
        AdManager.loadRewardedAd(this);

        AdManager.loadNativeAd(this, findViewById(R.id.nLyoima), new AdManager.NativeAdCallback() {
            @Override
            public void onFinished() {}
        });

        findViewById(R.id.xStartNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Counts toward the every-third-call interstitial; the list opens only when the
                // callback runs.
                AdManager.showInterstitialAd(ipMainmy.this, new AdManager.InterstitialCallback() {
                    @Override
                    public void onFinished() {
                        startActivity(new Intent(ipMainmy.this, ipMainActivitymy.class));
                    }
                });
            }
        });
    }
}
