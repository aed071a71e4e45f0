// Stand-in for AppLovin MAX's reward, which AdsController only receives.
package com.applovin.mediation;

public interface MaxReward {
}
