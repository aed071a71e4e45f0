// Stand-in for AdMob's load error (obfuscated t0.j_2): a() is its code.
package t0;

public class j_2 {
    private final int code;

    public j_2(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
