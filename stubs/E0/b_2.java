// Stand-in for AdMob's full-screen ad load callback (obfuscated E0.b_2): b(ad) loaded, a(error) failed.
package E0;

import t0.j_2;

public abstract class b_2 {
    public void b(Object ad) { }

    public void a(j_2 error) { }
}
