// Stand-in for the app's backend (the real server can't be had here): the app releases it holds
// (api/index/appUpdate answers the newest one when it is newer than the asking app) and the
// download of their APK files from this same server.
package stubs.server;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServicesApi {
    /** One published release of the app. */
    public static class Release {
        public int versionCode;
        public String version;
        public String content;
        public byte[] apk;
    }

    private final StubServer server;
    public final List<Release> releases = new ArrayList<>();
    /** The paths of the APK downloads served, in order. */
    public final List<String> downloads = new ArrayList<>();

    public ServicesApi(StubServer server) {
        this.server = server;
    }

    public ServicesApi register() {
        server.on("api/index/appUpdate", "有新版本", this::appUpdate);
        server.onRaw("download/", ex -> {
            String name = ex.getRequestURI().getPath().replaceFirst("^/+download/", "");
            Release r = null;
            synchronized (server) {
                for (Release x : releases) {
                    if (fileName(x).equals(name)) r = x;
                }
                downloads.add(name);
            }
            if (r == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, r.apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(r.apk);
            }
        });
        return this;
    }

    // ---- Java API for tests ----

    /** Publishes a release: its notes and the APK's bytes. */
    public Release release(int versionCode, String version, String content, byte[] apk) {
        synchronized (server) {
            Release r = new Release();
            r.versionCode = versionCode;
            r.version = version;
            r.content = content;
            r.apk = apk;
            releases.add(r);
            return r;
        }
    }

    public String downloadUrl(Release r) {
        return server.baseUrl() + "download/" + fileName(r);
    }

    private static String fileName(Release r) {
        return "yepin-" + r.version + ".apk";
    }

    // ---- endpoints ----

    /** The newest release when it is newer than the app's version_code; otherwise no update. */
    private Object appUpdate(Request req) {
        int current = req.getInt("version_code", 0);
        Release newest = null;
        for (Release r : releases) {
            if (newest == null || r.versionCode > newest.versionCode) newest = r;
        }
        if (newest == null || newest.versionCode <= current) throw new Refusal("已是最新版本");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", newest.version);
        m.put("version_code", newest.versionCode);
        m.put("content", newest.content);
        m.put("downloadurl", downloadUrl(newest));
        return m;
    }
}
