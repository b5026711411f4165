/*
 * Robolectric tests of the splash screen ipSplashmy, the home screen ipMainmy and AdManager's
 * interstitial pacing. With the StringDecoder stub, the splash's integrity check fails with a
 * NullPointerException during create, so the splash never moves on. The home tests run on the
 * stubbed MAX SDK, where no interstitial is ever ready unless a test installs its own ad object.
 */
package com.velraria.lula_trpin.lac_day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashHomeTest {

    @Before
    public void resetCounter() {
        // interstitialCounter is static, so each test starts from zero to keep the
        // every-third-call count predictable.
        AdManager.interstitialCounter = 0;
    }

    @Test
    public void splashSetsItsLayoutThenStopsAtTheIntegrityCheck() {
        ActivityController<ipSplashmy> splash = Robolectric.buildActivity(ipSplashmy.class);
        assertThrows(NullPointerException.class, splash::create);

        // The layout is set before the failure, so the content view already holds its TextView.
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof TextView);
        // Three seconds of main-looper time pass, yet no next screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void startButtonOpensTheSkinList() {
        ipMainmy home = Robolectric.buildActivity(ipMainmy.class).setup().get();
        home.findViewById(R.id.xStartNow).performClick();
        assertEquals(ipMainActivitymy.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialCallbackRunsEveryTimeAndEveryThirdCallGoesToTheAd() {
        ipMainmy home = Robolectric.buildActivity(ipMainmy.class).setup().get();
        AtomicInteger finished = new AtomicInteger();
        // Expected counter after each call: 0 to 1, then 1 to 2, then the third call wraps it to 0
        // and swaps in a new interstitial object. The callback still runs each time because the
        // stub ad is never ready.
        int[] counters = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            MaxInterstitialAd before = AdManager.interstitialAd;
            AdManager.showInterstitialAd(home, finished::incrementAndGet);
            assertEquals(i + 1, finished.get());
            assertEquals(counters[i], AdManager.interstitialCounter);
            if (i < 2) assertSame(before, AdManager.interstitialAd);
            else assertNotSame(before, AdManager.interstitialAd);
        }
    }

    @Test
    public void aReadyInterstitialThatFailsToShowStillOpensTheSkinList() {
        ipMainmy home = Robolectric.buildActivity(ipMainmy.class).setup().get();
        MaxAdListener[] listener = new MaxAdListener[1];
        AdManager.interstitialAd = new MaxInterstitialAd("unit", home) {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setListener(MaxAdListener adListener) {
                listener[0] = adListener;
            }
        };
        // With the counter at 2, the click is the third call, which goes to the ad because isReady
        // now returns true.
        AdManager.interstitialCounter = 2;
        home.findViewById(R.id.xStartNow).performClick();
        // Reporting a display failure through the captured listener must still lead on to the skin
        // list.
        listener[0].onAdDisplayFailed(null, null);
        assertEquals(ipMainActivitymy.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
