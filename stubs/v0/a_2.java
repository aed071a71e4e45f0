// Stand-in for AdMob's app-open ad (obfuscated v0.a_2): it loads and shows as the interstitial
// stand-in E0.a_2 does; a_3 is its load callback.
package v0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class a_2 extends E0.a_2 {
    public abstract static class a_3 extends E0.b_2 { }

    public static void b(Context context, String adUnitId, AdRequest request, a_3 loadCallback) {
        load(new a_2(), loadCallback);
    }

    public void d(Activity activity) {
        e(activity);
    }
}
