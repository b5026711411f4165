/*
 * Shows a splash layout, starts ad loading through AdManager and App Center reporting, and checks
 * the package name. After a timer it opens ipMainmy and closes itself; the timer is kept in a
 * field so onDestroy can cancel it.
 */
package com.velraria.lula_trpin.lac_day;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import secure.text.crypto.cipher.StringDecoder;

public class ipSplashmy extends AppCompatActivity {

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.efsplachic);

        AdManager.getInstance().initialize(ipSplashmy.this);
        AdManager.loadInterstitialAd(this);
        AdManager.loadRewardedAd(this);

        //Api AppCenter
        AppCenter.start(getApplication(), "<APP_CENTER_APP_SECRET>", Analytics.class, Crashes.class);

        // Integrity check: crash if the decoded value does not match the installed package name
        StringDecoder decoder = new StringDecoder();
        decoder.setKey(getPackageName());
        // The decoder is keyed with the package name, so this passes only when decoding with that
        // key yields the same name; otherwise the null dereference below throws a
        // NullPointerException inside onCreate.
        if (!decoder.decode("t+3KLdr0ag7Azqoi10peH2wW6zoruDy4qQRKiw95AWo5xkbZELvPCjIWPk+K5IFH").equals(getPackageName())){
            ((String) null).getBytes();
        }

        // Ticks every 800 ms do nothing; only onFinish, after about 2555 ms, acts.
        countDownTimer = new CountDownTimer(2555, 800) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // Finishing first keeps the splash off the back stack, so Back from ipMainmy does
                // not return here.
                finish();
                startActivity(new Intent (ipSplashmy.this, ipMainmy.class));


            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening ipMainmy after the splash was destroyed early.
        countDownTimer.cancel();
    }
}
