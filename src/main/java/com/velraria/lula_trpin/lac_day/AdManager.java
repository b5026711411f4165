/*
 * Wraps AppLovin MAX interstitial, rewarded and native ads in static state shared by every screen.
 * Screens call loadInterstitialAd and loadRewardedAd first, because the show methods read those
 * static ad objects directly. Each show method takes a callback that runs when the ad flow ends:
 * after the ad is hidden, when it fails to display, or at once when no ad is ready. Callers put
 * their navigation or download step inside that callback. After an ad ends or fails, a new one is
 * loaded so the next show has one waiting. The class also holds the encoded skin list address that
 * the list screen fetches.
 */
package com.velraria.lula_trpin.lac_day;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class AdManager {

    private static AdManager instance;
    /**
     * Creates the instance on first call. Only initialize needs the instance; every other member
     * is static.
     */
    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }



    /**
     * Ad unit ids passed to every MAX ad constructor and loader in this class.
     */
    public static String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";

    /**
     * Counts showInterstitialAd calls since the last show attempt, cycling through 0, 1 and 2.
     */
    public static int interstitialCounter = 0;
    public static MaxInterstitialAd interstitialAd;
    /**
     * Exponent for the reload backoff in onAdLoadFailed, capped at 6 there.
     */
    public static int retryAttempt;


    /**
     * Last native ad received, kept so the loader can destroy it before a newer one replaces it.
     */
    public static MaxAd nativeAd;
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxRewardedAd rewardedAd;
    /**
     * Decoded once when the class loads. ipMainActivitymy sends its GET request to this address.
     */
    public static String skinListUrl = decodeBase64("aHR0cHM6Ly9hcmNoaXZlLm9yZy9kb3dubG9hZC9aaXB0YTZieW5kbGVib3lhL0dpcmxzLmpzb24=");


    // Shows an interstitial only on every third call; the callback always runs
    public static void showInterstitialAd(Context context, InterstitialCallback callback) {

        // Trace from 0: the first call sees 0, runs the callback and sets 1. The second sees 1 and
        // sets 2. The third sees 2, resets to 0 and tries to show. Tapping three cards therefore
        // shows one ad.
        if (interstitialCounter == 2) {
            interstitialCounter = 0;


            // When no ad is ready, a fresh one is requested and the caller continues at once, so
            // the user is never held up by a missing ad.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
                // A new listener is set on each show, replacing the old one, so the callback that
                // runs belongs to the current click.
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd maxAd) {}

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        // Interstitial ad failed to load, reload after a delay of up to 64 seconds
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                        // Worked numbers: retryAttempt 0 gives 2^0 = 1 s = 1000 ms, and 3 gives
                        // 8000 ms. At 10 the exponent is capped at 6, giving 64000 ms. The Handler
                        // posts on the calling thread's looper.
                        new Handler().postDelayed(() -> loadInterstitialAd(context), delayMillis);

                        callback.onFinished();
                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                        // Interstitial ad failed to display. Load the next ad
                        loadInterstitialAd(context);
                        // The caller still proceeds when the ad could not be shown.
                        callback.onFinished();
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd maxAd) {}

                    @Override
                    public void onAdClicked(final MaxAd maxAd) {}

                    @Override
                    public void onAdHidden(final MaxAd maxAd) {
                        // Interstitial ad is hidden. Pre-load the next ad
                        loadInterstitialAd(context);
                        // Normal end of a shown ad: the user closed it, so the caller's next step
                        // runs now.
                        callback.onFinished();
                    }
                });
            } else {
                loadInterstitialAd(context);
                callback.onFinished();
            }

        } else {
            // The callback runs before the counter is incremented, so the caller's action does not
            // depend on the counter.
            callback.onFinished();
            interstitialCounter += 1;
        }
    }

    /**
     * Each call builds a new loader and replaces the static one, so only the latest screen's
     * loader is kept. The context must be an Activity because of the cast. The callback runs only
     * on load failure; a successful load fills the frame instead.
     */
    public static void loadNativeAd(Context context, FrameLayout frame, NativeAdCallback callback) {
        nativeAdLoader = new MaxNativeAdLoader(nativeAdUnitId, (Activity) context);

        nativeAdLoader.loadAd();

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {

                // Releases the previous ad's resources before the static reference is overwritten.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup and show the ad view
                nativeAd = ad;

                // Clears the frame first so it never holds more than one ad view.
                frame.removeAllViews();
                frame.addView( nativeAdView );
                frame.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {}

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                // Rebuilds and retries only when no loader exists; otherwise the failure just ends
                // the flow.
                if (nativeAdLoader == null) {
                    nativeAdLoader = new MaxNativeAdLoader(nativeAdUnitId, (Activity) context);
                    nativeAdLoader.loadAd();
                }

                // Lets the caller continue even though no native ad is shown.
                callback.onFinished();
            }
        });
    }

    /**
     * Same flow as the interstitial but with no counter: every call tries to show. The callback is
     * tied to hiding or display failure, not to onUserRewarded, so it runs whether or not a reward
     * was granted.
     */
    public static void showRewardedAd(Context context, RewardCallback callback) {
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();

            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {}

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Rewarded ad failed to load
                    loadRewardedAd(context);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                    // Rewarded ad failed to display. Load the next ad
                    loadRewardedAd(context);
                    callback.onFinished();
                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {}

                @Override
                public void onAdClicked(final MaxAd maxAd) {}

                @Override
                public void onAdHidden(final MaxAd maxAd) {
                    // Rewarded ad is hidden. Pre-load the next ad
                    loadRewardedAd(context);
                    // Normal end of a shown rewarded ad; the caller continues from here.
                    callback.onFinished();
                }

                @Override
                public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {}

                @Override
                public void onRewardedVideoStarted(final MaxAd maxAd) {}

                @Override
                public void onRewardedVideoCompleted(final MaxAd maxAd) {}
            });

        } else {
            // No ad ready: request one and let the caller go ahead at once.
            loadRewardedAd(context);
            callback.onFinished();
        }
    }

    public static void loadInterstitialAd(Context context) {
        // Builds a new interstitial object each time, replacing the static one. Its listener is
        // attached later, in showInterstitialAd.
        interstitialAd = new MaxInterstitialAd(interstitialAdUnitId, (Activity) context);
        interstitialAd.loadAd();
    }

    public static void loadRewardedAd(Context context) {
        // Replaces the static rewarded reference with the instance for this unit id and activity,
        // then starts a load.
        rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, (Activity) context);
        rewardedAd.loadAd();
    }

    public static String decodeBase64(String input) {
        // Decodes with Base64.DEFAULT and reads the bytes as UTF-8 text.
        return new String(Base64.decode(input, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Sets the mediation provider, then starts SDK initialization. The completion listener is
     * empty, so nothing here waits for initialization to finish.
     */
    public void initialize(Context context) {
        AppLovinSdk.getInstance(context).setMediationProvider( "max" );

        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {}
        });
    }

    /**
     * The callbacks below all carry one signal, onFinished, meaning "the ad step is over,
     * continue".
     */
    public interface InterstitialCallback {
        void onFinished();
    }

    public interface NativeAdCallback {
        void onFinished();
    }

    public interface RewardCallback {
        void onFinished();
    }

}
