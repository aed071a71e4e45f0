// Stand-in for AdMob's banner size (obfuscated t0.f_2), in dp: m is the fixed 320x50 banner,
// a(context, width) an adaptive size of that width.
package t0;

import android.content.Context;

public class f_2 {
    public static final f_2 m = new f_2(320, 50);
    final int width;
    final int height;

    private f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static f_2 a(Context context, int width) {
        return new f_2(width, 50);
    }
}
