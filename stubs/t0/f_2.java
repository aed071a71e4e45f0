// Stand-in for AdMob's banner size (obfuscated t0.f_2), by its width in dp: m is the fixed 320x50
// banner, a(context, width) an adaptive size of that width.
package t0;

import android.content.Context;

public class f_2 {
    public static final f_2 m = new f_2(320);
    final int width;

    private f_2(int width) {
        this.width = width;
    }

    public static f_2 a(Context context, int width) {
        return new f_2(width);
    }
}
