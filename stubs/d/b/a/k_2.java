// Stand-in for HttpDownloadManager's OkHttp downloader (d.b.a.k_2).
package d.b.a;

import okhttp3.OkHttpClient;

public class k_2 {
    public static k_2 f(OkHttpClient client) {
        return new k_2();
    }
}
