// Stand-in for AdMob's InterstitialAd: a load fills with a blank ad, or fails with
// MobileAds.loadErrorCode; show(activity) answers showed, impression, then dismissed as the user
// closes it at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * Context, unit id and request are ignored, and the answer comes only from
     * MobileAds.loadErrorCode, while AdMob requests an ad for that unit.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        load(new InterstitialAd(), loadCallback);
    }

    protected static <T extends InterstitialAd> void load(T ad, AdLoadCallback<T> loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.loadErrorCode == null) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(MobileAds.loadErrorCode));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onAdShowedFullScreenContent());
        main.post(() -> callback.onAdImpression());
        main.post(() -> callback.onAdDismissedFullScreenContent());
    }
}
