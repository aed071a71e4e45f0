// Stand-in for AdMob's AdListener, the banner listener: onAdFailedToLoad is told that a load failed.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only the load failure exists here; AdMob's AdListener also has onAdLoaded and others.
     */
    public void onAdFailedToLoad(LoadAdError error) { }
}
