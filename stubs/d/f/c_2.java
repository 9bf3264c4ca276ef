// Stand-in for PRDownloader's OnDownloadListener (d.f.c_2): b() completed, a(error) failed.
package d.f;

public interface c_2 {
    void b();

    void a(a error);
}
