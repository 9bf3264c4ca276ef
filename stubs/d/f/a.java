// Stand-in for PRDownloader's Error (d.f.a): why a download failed.
package d.f;

public class a {
    private final String message;

    a(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
