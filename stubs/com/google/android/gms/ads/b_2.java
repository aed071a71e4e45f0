// Stand-in for AdMob's native ad (obfuscated b_2), which AdsController only keeps a field of.
package com.google.android.gms.ads;

public class b_2 {
}
