// Stand-in for AdMob's AppOpenAd: it loads and shows as the InterstitialAd stand-in does.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Unlike AdMob, AppOpenAd here is an InterstitialAd.
 */
public class AppOpenAd extends InterstitialAd {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> { }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        load(new AppOpenAd(), loadCallback);
    }
}
