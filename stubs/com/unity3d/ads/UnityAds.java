// Stand-in for Unity Ads: initialization, loads and shows answer through the main Looper. A load
// fills its placement with a blank ad, which one show uses up.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    /**
     * These enums hold only some of the SDK's values; the real completion state, for one, also has
     * SKIPPED.
     */
    public enum UnityAdsInitializationError { INTERNAL_ERROR, AD_BLOCKER_DETECTED }

    public enum UnityAdsLoadError { NO_FILL, TIMEOUT }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    /** Set (and reset to null) only by a test: while set, Unity is not initialized and initialize answers it. */
    public static UnityAdsInitializationError initError;
    /** Set (and reset to null) only by a test: the error that every load, banners too, answers with. */
    public static UnityAdsLoadError loadError;
    private static boolean initialized;
    private static final Set<String> loadedPlacements = new HashSet<>();

    public static boolean isInitialized() {
        return initialized && initError == null;
    }

    /**
     * The context, gameId and testMode are ignored; success or failure rests on initError alone.
     */
    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initError == null) {
                initialized = true;
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(initError, "Initialization failed: " + initError);
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadError == null) {
                loadedPlacements.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, loadError, "Load failed: " + loadError);
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        // A loaded placement always completes, never skipped or clicked, and unlike the SDK no
        // initialization is needed to show.
        if (loadedPlacements.remove(placementId)) {
            main.post(() -> listener.onUnityAdsShowStart(placementId));
            main.post(() -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
        } else {
            main.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Not loaded"));
        }
    }
}
