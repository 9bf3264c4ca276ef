// Stand-in for PRDownloader's Progress (d.f.i_2): n bytes so far of o in total.
package d.f;

public class i_2 {
    public long n;
    public long o;

    i_2(long n, long o) {
        this.n = n;
        this.o = o;
    }
}
