// Stand-in for AdMob's interstitial ad (obfuscated E0.a_2): a load fills with a blank ad, or fails
// with MobileAds.loadErrorCode; e(activity) shows it, answering e(), d(), then b() as the user
// closes it at once.
package E0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import t0.i_2;
import t0.j_2;

public class a_2 {
    private i_2 callback;

    public static void b(Context context, String adUnitId, AdRequest request, b_2 loadCallback) {
        load(new a_2(), loadCallback);
    }

    protected static void load(a_2 ad, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.loadErrorCode == null) {
                loadCallback.b(ad);
            } else {
                loadCallback.a(new j_2(MobileAds.loadErrorCode));
            }
        });
    }

    public void c(i_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.e());
        main.post(() -> callback.d());
        main.post(() -> callback.b());
    }
}
