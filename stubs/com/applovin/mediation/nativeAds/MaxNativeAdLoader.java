// Stand-in for AppLovin MAX's native ad loader, which AdsController only destroys.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdLoader {
    public void destroy() { }
}
