// Stand-in for AdMob's FullScreenContentCallback: the ad showed, made an impression, was dismissed.
package com.google.android.gms.ads;

/**
 * AdMob's onAdFailedToShowFullScreenContent and onAdClicked are absent.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() { }

    public void onAdImpression() { }

    public void onAdShowedFullScreenContent() { }
}
