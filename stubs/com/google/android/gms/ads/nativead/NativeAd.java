// Stand-in for AdMob's NativeAd, which AdsController only keeps a field of.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
