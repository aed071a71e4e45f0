// Stand-in for AppLovin MAX's rewarded ad: it loads and shows as the interstitial stand-in does.
package com.applovin.mediation.ads;

import android.app.Activity;

/**
 * Never sends onUserRewarded, unlike MAX.
 */
public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }
}
