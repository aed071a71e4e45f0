// Stand-in for AppLovin MAX's banner view: it loads and is destroyed as the interstitial
// stand-in does.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private final MaxInterstitialAd ad;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        ad = new MaxInterstitialAd(adUnitId, null);
    }

    public void setListener(MaxAdViewAdListener listener) {
        ad.setListener(listener);
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void destroy() {
        ad.destroy();
    }
}
