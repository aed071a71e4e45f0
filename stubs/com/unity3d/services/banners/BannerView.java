// Stand-in for Unity Ads' banner view: load() fills it with a blank banner, or fails while
// UnityAds.loadError is set; destroy() releases it, after which it answers nothing.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;

public class BannerView extends View {
    public static class Listener {
        public void onBannerLoaded(BannerView bannerAdView) { }

        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) { }
    }

    private Listener listener;

    /**
     * placementId and size are ignored, and load() never checks whether Unity Ads is initialized.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (UnityAds.loadError == null) {
                listener.onBannerLoaded(this);
            } else {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo());
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
