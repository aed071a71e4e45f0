// Stand-in for AppLovin MAX's error codes, the two that AdsController counts.
package com.applovin.mediation;

public interface MaxErrorCode {
    int NETWORK_ERROR = -1000;
    int NO_NETWORK = -1009;
}
