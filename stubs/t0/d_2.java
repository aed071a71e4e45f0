// Stand-in for AdMob's banner listener (obfuscated t0.d_2): k(j_2) is told that a load failed.
package t0;

public abstract class d_2 {
    public void k(j_2 error) { }
}
