// Stand-in for PRDownloader's Priority (d.f.h_2).
package d.f;

public enum h_2 {
    HIGH
}
