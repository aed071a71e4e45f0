// Stand-in for AdMob's full-screen content callback (obfuscated t0.i_2): e() showed,
// d() impression, b() dismissed.
package t0;

public abstract class i_2 {
    public void b() { }

    public void d() { }

    public void e() { }
}
