// Stand-in for AdMob's AdSize, by its width in dp: BANNER is the fixed 320x50 banner,
// getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width) an adaptive size of that width.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320);
    /**
     * Height is not kept here, unlike AdMob's AdSize.
     */
    final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
