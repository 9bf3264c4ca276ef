// Stand-in for the story services' web API under story/ (sign-in pages, post and reel JSON, reels tray,
// the story bucket list, one user's or one bucket's stories), plus the proxy-form paths /reel/ and
// /watch/ that an outside post or video link reaches when the JVM's http.proxyHost/http.proxyPort
// point at this server. Data: story.json.
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Serves the /story/, /reel/ and /watch/ paths from story.json, which is read once when routes are
 * registered, from the classpath or else from the working directory. handle picks a route from the
 * path and the cookies, builds HTML or JSON from that data with file links under the server's base
 * URL, and answers 401 when a session cookie is missing, 404 when nothing matched, and 200
 * otherwise.
 */
public class StoryRoutes {
    private final ReplacementServer server;
    private final JsonObject data;

    private StoryRoutes(ReplacementServer server) throws IOException {
        this.server = server;
        InputStream in = StoryRoutes.class.getResourceAsStream("story.json");
        if (in == null) in = new FileInputStream("stubs/replacement/server/story.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public static void register(HttpServer http, ReplacementServer server) {
        StoryRoutes routes;
        try {
            routes = new StoryRoutes(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/story/", routes::handle);
        http.createContext("/reel/", routes::handle);
        http.createContext("/watch/", routes::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("cookie"));
        String[] p = path.replaceFirst("^/(story/)?", "").split("/");
        String html = null;
        JsonElement json = null;
        int code = 200;
        if (path.equals("/story/accounts/login/")) {
            // Sign-in sets whatever cookies the data lists on any request, with no check of method
            // or credentials, unlike a real sign-in page.
            html = signIn(ex, data.getAsJsonObject("session"));
        } else if (path.equals("/story/fb/login/")) {
            html = signIn(ex, data.getAsJsonObject("fb_session"));
        } else if (p[0].equals("watch")) {
            String v = query == null ? "" : query.replaceFirst("^(.*&)?v=([^&]*).*$", "$2");
            JsonElement file = data.getAsJsonObject("fb_videos").get(v);
            html = "<html><head><title>Video</title>" + (file == null ? "" : "<meta property=\"og:video\" content=\"" + url(file) + "\">") + "</head><body></body></html>";
        } else if (p[0].equals("fb")) {
            // A session counts as valid whenever the cookie has a non-empty value; the value is
            // never compared with the one sign-in set, unlike a real service.
            if (!cookie.matches(".*c_user=[^;\\s].*")) code = 401;
            else if (p.length == 3 && p[1].equals("bucket")) json = items(find("fb_buckets", "id", p[2]));
            else if (p.length == 3 && p[1].equals("api") && p[2].equals("graphql")) json = buckets();
        } else if (!cookie.matches(".*sessionid=[^;\\s].*")) {
            code = 401;
        } else if (p.length == 2 && (p[0].equals("p") || p[0].equals("reel") || p[0].equals("tv"))) {
            JsonElement post = data.getAsJsonObject("posts").get(p[1]);
            if (post != null) {
                JsonObject media = media(post.getAsJsonObject());
                media.addProperty("shortcode", p[1]);
                if (post.getAsJsonObject().has("children")) {
                    JsonArray edges = new JsonArray();
                    for (JsonElement c : post.getAsJsonObject().getAsJsonArray("children")) {
                        JsonObject edge = new JsonObject();
                        edge.add("node", media(c.getAsJsonObject()));
                        edges.add(edge);
                    }
                    JsonObject sidecar = new JsonObject();
                    sidecar.add("edges", edges);
                    media.add("edge_sidecar_to_children", sidecar);
                }
                JsonObject graphql = new JsonObject();
                graphql.add("shortcode_media", media);
                JsonObject o = new JsonObject();
                o.add("graphql", graphql);
                json = o;
            }
        } else if (path.equals("/story/api/v1/feed/reels_tray/")) {
            JsonArray tray = new JsonArray();
            for (JsonElement u : data.getAsJsonArray("users")) {
                JsonObject user = new JsonObject();
                user.add("pk", u.getAsJsonObject().get("pk"));
                user.add("full_name", u.getAsJsonObject().get("full_name"));
                user.addProperty("profile_pic_url", url(u.getAsJsonObject().get("picture")));
                JsonObject t = new JsonObject();
                t.add("id", u.getAsJsonObject().get("pk"));
                t.add("user", user);
                tray.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("tray", tray);
            json = o;
        } else if (p.length == 6 && path.startsWith("/story/api/v1/feed/user/") && p[5].equals("reel_media")) {
            json = items(find("users", "pk", p[4]));
        }
        byte[] out;
        if (code == 401) out = "{\"message\":\"login_required\",\"status\":\"fail\"}".getBytes(StandardCharsets.UTF_8);
        else if (html != null) out = html.getBytes(StandardCharsets.UTF_8);
        else if (json != null) out = json.toString().getBytes(StandardCharsets.UTF_8);
        else {
            code = 404;
            out = "{}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", html != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private String signIn(HttpExchange ex, JsonObject session) {
        for (String name : session.keySet())
            ex.getResponseHeaders().add("Set-Cookie", name + "=" + session.get(name).getAsString() + "; Path=/");
        return "<html><head><title>Sign in</title></head><body><p>Signed in.</p></body></html>";
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The signed-in user's story buckets, as data.me.unified_stories_buckets.edges[].node. */
    private JsonObject buckets() {
        JsonArray edges = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("fb_buckets")) {
            JsonObject b = e.getAsJsonObject(), owner = new JsonObject(), picture = new JsonObject();
            JsonObject node = new JsonObject(), edge = new JsonObject();
            picture.addProperty("uri", url(b.get("picture")));
            owner.add("name", b.get("name"));
            owner.add("profile_picture", picture);
            node.add("id", b.get("id"));
            node.add("story_bucket_owner", owner);
            edge.add("node", node);
            edges.add(edge);
        }
        JsonObject buckets = new JsonObject(), me = new JsonObject(), root = new JsonObject(), o = new JsonObject();
        buckets.add("edges", edges);
        me.add("unified_stories_buckets", buckets);
        root.add("me", me);
        o.add("data", root);
        return o;
    }

    private JsonObject items(JsonObject owner) {
        if (owner == null) return null;
        JsonArray items = new JsonArray();
        for (JsonElement e : owner.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject(), item = new JsonObject(), versions = new JsonObject();
            item.add("id", i.get("id"));
            item.addProperty("media_type", i.has("video") ? 2 : 1);
            versions.add("candidates", urls(i.get("image")));
            item.add("image_versions2", versions);
            if (i.has("video")) item.add("video_versions", urls(i.get("video")));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    private JsonObject media(JsonObject m) {
        JsonObject o = new JsonObject();
        JsonObject resource = new JsonObject();
        resource.addProperty("src", url(m.get("image")));
        JsonArray resources = new JsonArray();
        resources.add(resource);
        o.addProperty("is_video", m.has("video"));
        if (m.has("video")) o.addProperty("video_url", url(m.get("video")));
        o.add("display_resources", resources);
        return o;
    }

    private JsonArray urls(JsonElement file) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url(file));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private String url(JsonElement file) {
        return server.baseUrl() + "files/" + file.getAsString();
    }
}
