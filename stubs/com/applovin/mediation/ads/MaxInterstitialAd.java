// Stand-in for AppLovin MAX's interstitial ad: loadAd() fills it with a blank ad, or fails with
// AppLovinSdk.loadErrorCode; showAd() answers displayed, then hidden; destroy() releases it,
// after which it answers nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.function.Consumer;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * No ad is fetched for the unit as MAX would; the answer rests only on
     * AppLovinSdk.loadErrorCode, and once destroy() clears the listener, already posted answers
     * are dropped.
     */
    public void loadAd() {
        answer(listener -> {
            if (AppLovinSdk.loadErrorCode == null) {
                ready = true;
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(AppLovinSdk.loadErrorCode));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        answer(listener -> listener.onAdDisplayed(ad));
        answer(listener -> listener.onAdHidden(ad));
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    private void answer(Consumer<MaxAdListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
