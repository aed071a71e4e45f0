// Stand-in for AdMob's AdRequest: a blank request, built by Builder.build().
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
