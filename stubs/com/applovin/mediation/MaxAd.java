// Stand-in for AppLovin MAX's ad, which AdsController only receives.
package com.applovin.mediation;

public interface MaxAd {
}
