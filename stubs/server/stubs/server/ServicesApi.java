// Stand-in for the app's backend (the real server can't be had here): the app releases it holds
// (api/index/appUpdate answers the newest one when it is newer than the asking app), the
// download of their APK files from this same server and of the attachments it holds (upload/...).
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
    /** The paths of the APK and attachment downloads asked for, in order. */
    public final List<String> downloads = new ArrayList<>();
    /** The attachments it holds (file resumes and the like): their bytes by path under "upload/". */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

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
        server.onRaw("upload/", ex -> {
            String name = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] bytes;
            synchronized (server) {
                bytes = files.get(name);
                downloads.add(name);
            }
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        return this;
    }

    // ---- Java API for tests ----

    /** Holds an attachment under the path (such as "upload/resume/cv.pdf") and answers its URL. */
    public String attach(String path, byte[] bytes) {
        synchronized (server) {
            files.put(path, bytes);
        }
        return server.baseUrl() + path;
    }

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
