// Stand-in for AppLovin's SDK configuration, which AdsController only receives.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
