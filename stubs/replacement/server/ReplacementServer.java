// Stand-in for the app's own backend server (template, category, banner, ads, song, counter, report and
// song-request calls at the root; the status-video feed under status/; story routes via StoryRoutes):
// an in-memory store read from catalogue.json at each start, media made with ffmpeg into target/replacement-media.
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ReplacementServer {
    private static final int PAGE = 4, STATUS_PAGE = 3;
    private static final List<String> SORTS = List.of("Latest", "Trending", "Most Viewed");
    private static final Map<String, String> TYPES = Map.of("jpg", "image/jpeg", "mp4", "video/mp4", "mp3", "audio/mpeg", "zip", "application/zip");
    private final File media = new File("target/replacement-media").getAbsoluteFile();
    private final Map<String, List<String>> logs = new HashMap<>();
    private final Map<String, Set<String>> likers = new HashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final JsonObject store;
    private final HttpServer http;

    private ReplacementServer(int port) throws IOException, InterruptedException {
        InputStream in = ReplacementServer.class.getResourceAsStream("catalogue.json");
        if (in == null) in = new FileInputStream("stubs/replacement/server/catalogue.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(r).getAsJsonObject();
        }
        makeMedia();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        StoryRoutes.register(http, this);
        http.start();
    }

    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void pointSettings() {
        System.setProperty("mvid.api.base", baseUrl());
        System.setProperty("mvid.status.base", baseUrl() + "status/");
        System.setProperty("mvid.story.base", baseUrl() + "story/");
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public File mediaDir() {
        return media;
    }

    /** kind: created, views, downloads (templates); downloads, shares, likes (status videos); -1 if no such id. */
    public synchronized int count(String kind, String id) {
        for (String list : new String[]{"templates", "status"}) {
            JsonObject o = find(list, id);
            if (o != null && o.has(kind)) return o.get(kind).getAsInt();
        }
        return -1;
    }

    /** Puts value under key in the store (e.g. "ads"); returns what stood there, for a test to put back. */
    public synchronized JsonElement replace(String key, JsonElement value) {
        JsonElement old = store.get(key);
        store.add(key, value);
        return old;
    }

    /** kind: "report" (id|reason|device-id|message), "request" (user|song|url|device|onesignal), "call" (every request). */
    public synchronized List<String> log(String kind) {
        return new ArrayList<>(logs.getOrDefault(kind, List.of()));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), raw = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            record("call", ex.getRequestMethod() + " " + path + (raw == null ? "" : "?" + raw) + (body.isEmpty() ? "" : " " + body));
            if (path.startsWith("/files/") || path.startsWith("/status/NewUploads/")) {
                File f = new File(media, name);
                out = name.startsWith(".") || !f.isFile() ? null : Files.readAllBytes(f.toPath());
                type = TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
            } else {
                JsonElement a = answer(path, q, body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
                out = a == null ? null : a.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        int code = out == null ? 404 : 200;
        if (out == null) out = "[]".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 404 ? "application/json" : type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : out.length);
        if (!head) ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonElement answer(String path, Map<String, String> q, JsonObject b) {
        String id = q.get("id"), files = baseUrl() + "files/";
        switch (path) {
            case "/ads.php": return store.get("ads");
            case "/templates.php": case "/search.php": return templates(b, files);
            case "/categories.php": {
                JsonArray msg = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("categories")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("category", str(e, "category"));
                    c.addProperty("image_url", files + str(e, "image"));
                    msg.add(c);
                }
                return response(msg);
            }
            case "/banners.php": {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("banners")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.remove("color");
                    s.addProperty("banner_image", files + str(e, "banner_image"));
                    list.add(s);
                }
                return list;
            }
            case "/songs.php": {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("songs")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.remove("freq");
                    s.addProperty("song_url", files + "song_" + str(e, "song_id") + ".mp3");
                    list.add(s);
                }
                return list;
            }
            case "/addCreated.php": return bump("templates", id, "created", 1);
            case "/addViews.php": return bump("templates", id, "views", 1);
            case "/addReport.php":
                record("report", id + "|" + q.get("reason") + "|" + q.get("device-id") + "|" + q.get("message"));
                return one("response", "Thanks, your report was received.");
            case "/addRequest.php":
                record("request", q.get("user_name") + "|" + q.get("song_name") + "|" + q.get("song_url") + "|" + q.get("device_id") + "|" + q.get("onesignal_id"));
                JsonArray ok = new JsonArray();
                ok.add(one("response", "Request received"));
                return ok;
            case "/status/videos.php": return statusVideos(q);
            case "/status/addDownloads.php": return bump("status", id, "downloads", 1);
            case "/status/addShares.php": return bump("status", id, "shares", 1);
            case "/status/addLike.php": case "/status/removeLike.php": {
                boolean add = path.endsWith("addLike.php");
                Set<String> s = likers.computeIfAbsent(String.valueOf(id), k -> new HashSet<>());
                boolean changed = add ? s.add(q.get("device-id")) : s.remove(q.get("device-id"));
                return bump("status", id, "likes", changed ? (add ? 1 : -1) : 0);
            }
            default: return null;
        }
    }

    private JsonObject templates(JsonObject b, String files) {
        String cat = b.has("cat") ? b.get("cat").getAsString() : null;
        String search = b.has("search") ? b.get("search").getAsString().trim() : null;
        String key = cat != null ? cat : search != null ? search : "Latest";
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("templates")) all.add(e.getAsJsonObject());
        Comparator<JsonObject> order = Comparator.comparing((JsonObject t) -> str(t, "date")).reversed();
        if (key.equals("Trending")) order = Comparator.comparingInt((JsonObject t) -> t.get("created").getAsInt()).thenComparingInt(t -> t.get("downloads").getAsInt()).reversed();
        if (key.equals("Most Viewed")) order = Comparator.comparingInt((JsonObject t) -> t.get("views").getAsInt()).reversed();
        String low = key.toLowerCase();
        List<JsonObject> hits = all.stream().filter(t -> SORTS.contains(key)
                || (cat != null ? str(t, "category").equalsIgnoreCase(key)
                : str(t, "category").toLowerCase().contains(low) || str(t, "title").replace('_', ' ').toLowerCase().contains(low.replace('_', ' '))))
                .sorted(order).collect(Collectors.toList());
        JsonArray msg = new JsonArray();
        for (JsonObject t : page(hits, b.has("page") ? b.get("page").getAsInt() : 1, PAGE)) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"id", "title", "category", "premium", "created", "views", "downloads"}) v.add(k, t.get(k));
            v.addProperty("video_thumb", files + "thumb_" + str(t, "id") + ".jpg");
            v.addProperty("video_link", files + "preview_" + str(t, "id") + ".mp4");
            v.addProperty("video_zip", files + str(t, "title") + ".zip");
            msg.add(v);
        }
        return response(msg);
    }

    private JsonArray statusVideos(Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("status")) {
            if (str(e, "id").equals(q.get("id"))) list.add(0, e.getAsJsonObject());
            else list.add(e.getAsJsonObject());
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : page(list, Integer.parseInt(q.getOrDefault("page", "1")), STATUS_PAGE)) {
            JsonObject o = d.deepCopy();
            o.remove("color");
            o.addProperty("video_url", "status_" + str(d, "id") + ".mp4");
            o.addProperty("thumb_image", "status_" + str(d, "id") + ".jpg");
            o.addProperty("is_liked", likers.getOrDefault(str(d, "id"), new HashSet<>()).contains(q.get("device-id")));
            out.add(o);
        }
        return out;
    }

    private JsonArray bump(String list, String id, String kind, int by) {
        JsonObject o = find(list, id);
        if (o == null) return null;
        o.addProperty(kind, Math.max(0, o.get(kind).getAsInt() + by));
        JsonArray a = new JsonArray();
        a.add(one(kind, o.get(kind).getAsInt()));
        return a;
    }

    private void makeMedia() throws IOException, InterruptedException {
        media.mkdirs();
        Map<String, String[]> jobs = new LinkedHashMap<>();
        jobs.put("img2.jpg", still("testsrc=s=320x568"));
        jobs.put("band.jpg", still("color=c=black:s=320x56"));
        for (JsonElement e : store.getAsJsonArray("templates")) {
            jobs.put("thumb_" + str(e, "id") + ".jpg", still("color=c=" + str(e, "color") + ":s=320x568"));
            jobs.put("preview_" + str(e, "id") + ".mp4", clip("color=c=" + str(e, "color") + ":s=320x568"));
        }
        for (JsonElement e : store.getAsJsonArray("banners"))
            jobs.put(str(e, "banner_image"), still("color=c=" + str(e, "color") + ":s=320x120"));
        for (JsonElement e : store.getAsJsonArray("status")) {
            jobs.put("status_" + str(e, "id") + ".jpg", still("color=c=" + str(e, "color") + ":s=320x568"));
            jobs.put("status_" + str(e, "id") + ".mp4", clip("testsrc=s=320x568"));
            jobs.put(str(e, "profile"), still("color=c=" + str(e, "color") + ":s=96x96"));
        }
        for (JsonElement e : store.getAsJsonArray("songs"))
            jobs.put("song_" + str(e, "song_id") + ".mp3", new String[]{"-f", "lavfi", "-i", "sine=f=" + str(e, "freq") + ":d=" + str(e, "song_duration"), "-b:a", "32k"});
        List<Callable<Integer>> tasks = new ArrayList<>();
        jobs.forEach((name, args) -> tasks.add(() -> ff(name, args)));
        ExecutorService makers = Executors.newFixedThreadPool(6);
        makers.invokeAll(tasks);
        makers.shutdown();
        for (JsonElement e : store.getAsJsonArray("templates")) {
            String id = str(e, "id"), dir = str(e, "title") + "/";
            JsonObject py = store.getAsJsonObject("python").deepCopy();
            py.getAsJsonArray("texts").get(0).getAsJsonObject().addProperty("value", str(e, "text"));
            try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(media, str(e, "title") + ".zip")))) {
                entry(z, dir + "python.json", py.toString().getBytes(StandardCharsets.UTF_8));
                entry(z, dir + "img1.jpg", Files.readAllBytes(new File(media, "thumb_" + id + ".jpg").toPath()));
                for (String f : new String[]{"img2.jpg", "band.jpg"}) entry(z, dir + f, Files.readAllBytes(new File(media, f).toPath()));
                entry(z, dir + "output.mp4", Files.readAllBytes(new File(media, "preview_" + id + ".mp4").toPath()));
            }
        }
    }

    private static String[] still(String src) {
        return new String[]{"-f", "lavfi", "-i", src, "-frames:v", "1"};
    }

    private static String[] clip(String src) {
        return new String[]{"-f", "lavfi", "-i", src + ":r=25:d=2", "-f", "lavfi", "-i", "sine=f=523:d=2",
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-b:a", "32k", "-shortest"};
    }

    private int ff(String name, String[] args) throws IOException, InterruptedException {
        File f = new File(media, name), tmp = new File(media, "tmp_" + name);
        if (f.isFile()) return 0;
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-v", "error", "-y"));
        cmd.addAll(List.of(args));
        cmd.add(tmp.getPath());
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc == 0) tmp.renameTo(f);
        return rc;
    }

    private static void entry(ZipOutputStream z, String name, byte[] data) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(data);
        z.closeEntry();
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    private JsonObject find(String list, String id) {
        for (JsonElement e : store.getAsJsonArray(list)) if (str(e, "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject response(JsonArray msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "200");
        r.add("msg", msg);
        return r;
    }

    private static JsonObject one(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static String str(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    private void record(String kind, String line) {
        logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(line);
    }
}
