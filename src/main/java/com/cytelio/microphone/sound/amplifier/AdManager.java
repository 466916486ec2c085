/*
 * Keeps one interstitial ad for the whole process. A lazily created singleton starts an
 * asynchronous load, and the load callback stores the ad and a loaded flag that callers read
 * before showing it. clearAd resets both so a shown ad is not handed out again.
 */
package com.cytelio.microphone.sound.amplifier;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {
    private static AdManager instance;
    private InterstitialAd interstitialAd;
    private boolean isAdLoaded = false;

    private AdManager() {
    }

    /**
     * Synchronized so two threads making the first call at once still create one instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadInterstitialAd(Context context) {
        // The result arrives later through the callback, so isAdLoaded keeps its previous value
        // until then. Each call starts a new load, and whichever callback runs last decides the
        // stored ad and flag.
        InterstitialAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdManager.this.interstitialAd = interstitialAd;
                AdManager.this.isAdLoaded = true;
                Log.i("AdManager", "Interstitial ad loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure both fields are cleared, so callers see no ad rather than an older
                // one.
                AdManager.this.interstitialAd = null;
                AdManager.this.isAdLoaded = false;
                Log.i("AdManager", "Failed to load interstitial ad: " + loadAdError.getMessage());
            }
        });
    }

    public boolean isAdLoaded() {
        return this.isAdLoaded;
    }

    public InterstitialAd getInterstitialAd() {
        return this.interstitialAd;
    }

    /**
     * Resets the ad and the flag together so isAdLoaded never reports true for a null ad.
     */
    public void clearAd() {
        this.interstitialAd = null;
        this.isAdLoaded = false;
    }
}
