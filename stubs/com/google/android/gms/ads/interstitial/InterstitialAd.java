package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads interstitial: no ad service is reached. An ad loads whenever
 * the device has an active network, and showing it reports it shown and then dismissed.
 */
public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (network != null && network.isConnected()) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError("No active network"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        if (this.fullScreenContentCallback != null) {
            this.fullScreenContentCallback.onAdShowedFullScreenContent();
            // Unlike the Google Mobile Ads SDK, where dismissal is reported only after the user
            // closes the ad, this stub reports shown then dismissed at once, synchronously,
            // without displaying anything.
            this.fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
