// Stand-in for HttpDownloadManager's DownloadManager (d.b.a.e_2) and its Builder (e_2.a): the app builds one and never uses it.
package d.b.a;

import android.content.Context;

public class e_2 {
    public static class a {
        public a f(Context context) {
            return this;
        }

        public a g(k_2 downloader) {
            return this;
        }

        public a h(int threadCount) {
            return this;
        }

        public e_2 e() {
            return new e_2();
        }
    }
}
