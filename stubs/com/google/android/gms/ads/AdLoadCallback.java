// Stand-in for AdMob's AdLoadCallback, the full-screen ad load callback: onAdLoaded(ad) or
// onAdFailedToLoad(error).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) { }

    public void onAdFailedToLoad(LoadAdError error) { }
}
