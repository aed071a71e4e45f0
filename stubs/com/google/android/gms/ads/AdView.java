// Stand-in for AdMob's AdView, the banner view: loadAd() fills it with a blank ad, or answers
// onAdFailedToLoad() with MobileAds.loadErrorCode; destroy() ends it, after which it answers nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A successful load answers nothing here, whereas AdMob's AdView calls onAdLoaded.
            if (listener != null && MobileAds.loadErrorCode != null) {
                listener.onAdFailedToLoad(new LoadAdError(MobileAds.loadErrorCode));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
