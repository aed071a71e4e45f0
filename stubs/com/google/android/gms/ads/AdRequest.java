// Stand-in for AdMob's AdRequest: a blank request, built by Builder.build(); ERROR_CODE_NETWORK_ERROR
// is the load error code that AdsController counts.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
