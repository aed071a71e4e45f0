// Stand-in for AppLovin MAX's error: getCode() is its code.
package com.applovin.mediation;

/**
 * A class here, whereas MAX's MaxError is an interface.
 */
public class MaxError {
    private final int code;

    public MaxError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
