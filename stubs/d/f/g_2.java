// Stand-in for PRDownloader (d.f.g_2): downloads with okhttp3 on a worker thread into dir/fileName; answers on the main looper; cancel deletes the partial file silently.
package d.f;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class g_2 {
    private static final OkHttpClient http = new OkHttpClient();
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    public static DownloadRequest b(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, new File(dirPath, fileName));
    }

    public static void a(int downloadId) {
        DownloadRequest r = running.remove(downloadId);
        if (r != null) {
            r.cancelled = true;
            r.call.cancel();
            r.temp.delete();
        }
    }

    public static class DownloadRequest {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final File file;
        private final File temp;
        private final Call call;
        private e_2 progressListener;
        private volatile boolean cancelled;

        DownloadRequest(String url, File file) {
            this.file = file;
            this.temp = new File(file.getPath() + ".temp");
            this.call = http.newCall(new Request.Builder().url(url).build());
        }

        public DownloadRequest b(h_2 priority) {
            return this;
        }

        public DownloadRequest a() {
            return this;
        }

        public DownloadRequest F(e_2 listener) {
            progressListener = listener;
            return this;
        }

        public int K(c_2 listener) {
            int id = ids.incrementAndGet();
            running.put(id, this);
            new Thread(() -> {
                String failure = download();
                running.remove(id);
                if (cancelled || failure != null) {
                    temp.delete();
                }
                main.post(() -> {
                    if (cancelled) {
                        return;
                    }
                    if (failure == null) {
                        listener.b();
                    } else {
                        listener.a(new a(failure));
                    }
                });
            }, "download-" + id).start();
            return id;
        }

        private String download() {
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    return "HTTP " + response.code();
                }
                long total = response.body().contentLength();
                file.getParentFile().mkdirs();
                long done = 0;
                long lastPercent = -1;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0 && progressListener != null && done * 100 / total != lastPercent) {
                            lastPercent = done * 100 / total;
                            i_2 progress = new i_2(done, total);
                            main.post(() -> {
                                if (!cancelled) {
                                    progressListener.a(progress);
                                }
                            });
                        }
                    }
                }
                return temp.renameTo(file) ? null : "cannot write " + file;
            } catch (Exception e) {
                return String.valueOf(e);
            }
        }
    }
}
