// Stand-in for Unity Ads' banner size, which AdsController only passes on.
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    /**
     * The size holds no width or height, unlike the real one.
     */
    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize();
    }
}
