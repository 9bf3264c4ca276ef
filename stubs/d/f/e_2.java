// Stand-in for PRDownloader's OnProgressListener (d.f.e_2).
package d.f;

public interface e_2 {
    void a(i_2 progress);
}
