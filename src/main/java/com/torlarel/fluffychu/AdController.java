/*
 * Manages one banner and one interstitial ad for the activity passed in. The constructor
 * immediately runs initAds, which sets child-directed, G-rated request configuration and starts
 * loading both ads. The interstitial field is the shared state: the load callback sets it, and
 * dismissal, failure to show or failure to load clear it. showAd reads that field on the UI thread
 * to decide between hiding the banner and showing the ad, or starting another load. The hosting
 * activity forwards its lifecycle to pauseBanner, resumeBanner and destroyBanner.
 */
package com.torlarel.fluffychu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdController {

    /**
     * Looked up from the activity layout by loadBanner; the pause, resume, destroy and hide
     * methods all check it for null.
     */
    private AdView banner;
    /**
     * A loaded interstitial ready to show. Non-null means exactly one show is available, because
     * every end of a show clears it.
     */
    private InterstitialAd interstitial;
    Activity activity;

    /**
     * The activity's layout must already be set, since initAds runs here and loadBanner calls
     * loadAd on the view found by R.id.adView.
     */
    public AdController(Activity context) {
        this.activity = context;
        this.banner = null;
        this.interstitial = null;
        initAds();
    }

    /**
     * With no ad ready, this only starts a new load and nothing is shown on this call. The next
     * showAd after the load completes displays the ad.
     */
    private void showInterstitial() {
        if (interstitial != null) {
            logAdEvent("Show Interstitial ad", 0);
            interstitial.show(this.activity);
        } else {
            logAdEvent("Interstitial ad not loaded, load again", 0);
            loadInterstitial();
        }
    }

    /**
     * Posted to the UI thread because view visibility may only be changed there. When called from
     * the UI thread, as showAd does, runOnUiThread runs it at once.
     */
    public void hideBanner() {
        if (banner != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        banner.setEnabled(false);
                        banner.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * The request configuration is set before initialize, so every later banner and interstitial
     * request carries the child-directed tag and the G rating cap. Both loads then start without
     * waiting for the empty initialization callback.
     */
    public void initAds() {
        // AdMobs
        // Child-directed treatment and G content rating
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                .setTagForChildDirectedTreatment(
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                .build());

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        loadBanner();
        loadInterstitial();
    }

    public void loadBanner() {

        banner = this.activity.findViewById(R.id.adView);

        Bundle extras = new Bundle();
        // The AdMob adapter's npa extra set to 1 asks for non-personalized ads; loadInterstitial
        // builds the same request.
        extras.putString("npa", "1");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        banner.loadAd(adRequest);
    }

    public void loadInterstitial() {

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        String interstitialUnitId = activity.getString(R.string.admob_interstitial_id);

        InterstitialAd.load(this.activity, interstitialUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {

                        // Storing the ad here is what lets the next showAd hide the banner and
                        // show it.
                        interstitial = ad;
                        logAdEvent("Interstitial onAdLoaded()", 0);

                        ad.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Cleared so a shown ad is never shown twice. No reload
                                        // starts here, so the following showInterstitial call only
                                        // begins a load.
                                        interstitial = null;
                                        logAdEvent("The ad was dismissed", 0);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitial = null;
                                        logAdEvent("The ad failed to show", 0);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        logAdEvent("The Interstitial ad was shown", 0);
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitial = null;
                        // interstitial stays null, so the next showAd retries the load instead of
                        // showing anything.
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        logAdEvent("onAdFailedToLoad() with error: " + error, 1);
                        RandomUtils.getInstance().playSound("onAdFailedToLoad() with error: " + error);
                    }
                });
    }

    public void destroyBanner() {
        if (banner != null) {
            banner.destroy();
        }
    }

    public void pauseBanner() {
        if (banner != null) {
            banner.pause();
        }
    }

    public void resumeBanner() {
        if (banner != null) {
            banner.resume();
        }
    }

    /**
     * Posted to the UI thread so callers on other threads can use it. The banner is hidden only
     * when an interstitial is ready to cover the screen; otherwise the banner stays and a load
     * starts.
     */
    public void showAd() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // if interstitial admob loaded hide banner admob
                    if (interstitial != null) {
                        hideBanner();
                    }

                    showInterstitial();
                }
            });
        } catch (Exception e) {
        }
    }

    private void logAdEvent(CharSequence eventText, int status) {
    }
}
