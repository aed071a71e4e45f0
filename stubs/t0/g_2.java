// Stand-in for AdMob's banner view (obfuscated t0.g_2): b() fills it with a blank ad, or answers
// k() with MobileAds.loadErrorCode; a() destroys it, after which it answers nothing.
package t0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class g_2 extends View {
    private String adUnitId;
    private f_2 adSize;
    private d_2 listener;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(d_2 listener) {
        this.listener = listener;
    }

    public void b(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && MobileAds.loadErrorCode != null) {
                listener.k(new j_2(MobileAds.loadErrorCode));
            }
        });
    }

    public void a() {
        listener = null;
    }
}
