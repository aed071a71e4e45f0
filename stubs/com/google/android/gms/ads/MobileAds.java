// Stand-in for AdMob's MobileAds: initialize() marks AdMob READY for the whole process, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    /** Set (and reset to null) only by a test: the error code that every AdMob load answers with. */
    public static Integer loadErrorCode;
    private static InitializationStatus initializationStatus;

    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }

    /**
     * Context is ignored and every adapter ends READY, while AdMob can also report NOT_READY.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initializationStatus = new InitializationStatus(Collections.singletonMap(
                    MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY)));
            listener.onInitializationComplete(initializationStatus);
        });
    }
}
