// Stand-in for AdMob's AdRequest: a blank request, built by Builder.m().
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest m() {
            return new AdRequest();
        }
    }
}
