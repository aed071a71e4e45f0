// Stand-in for AdMob's AdapterStatus: the initialization state of one adapter.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    /**
     * Only READY exists here; AdMob's State also has NOT_READY.
     */
    public enum State { READY }

    private final State state;

    public AdapterStatus(State state) {
        this.state = state;
    }

    public State getInitializationState() {
        return state;
    }
}
