// Stand-in for the app's backend (the real server can't be had here): an in-process HTTP server on
// 127.0.0.1 that answers the app's API with the {"code","msg","time","data"} envelope, from state in memory.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer {
    /** One endpoint: returns the envelope's data, or throws a Refusal. */
    public interface Handler {
        Object handle(Request req);
    }

    private final HttpServer http;
    private record Endpoint(String okMsg, Handler handler) {}

    private final Map<String, Endpoint> handlers = new HashMap<>();
    private final Random random = new Random();
    private final JSONObject genres;

    // State
    final List<Account> accounts = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>(); // key mobile + "|" + event
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** The query string each path was last asked with, as an access log keeps it. */
    public final Map<String, String> queries = new java.util.concurrent.ConcurrentHashMap<>();

    private StubServer() throws IOException {
        genres = JSON.parseObject(readResource("/stubs/server/genres.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        on("api/sms/send", "发送成功", this::smsSend);
        on("api/user/register", "注册成功", this::register);
        on("api/user/login", "登录成功", this::login);
        on("api/index/getGenre", "ok", this::genre);
        on("api/user/mobilelogin", "登录成功", this::mobileLogin);
        on("api/user/login2", "登录成功", this::mobileLogin);
        on("api/user/resetpwd", "重置密码成功", this::resetPassword);
        on("api/my/changePassword", "修改密码成功", this::changePassword);
        on("api/user/profile", "修改成功", this::profile);
        on("api/index/feedback", "提交成功", this::feedback);
        resumes = new ResumeApi(this).register();
        referrals = new ReferralsApi(this).register();
        companies = new CompanyApi(this).register();
        publishing = new PublishingApi(this, companies).register();
        tasks = new TasksApi(this, referrals, companies).register();
        content = new ContentApi(this).register();
        services = new ServicesApi(this).register();
        jobs = new JobsApi(this, companies, resumes).register();
        talents = new TalentsApi(this, resumes, companies).register();
        my = new MyApi(this, companies, tasks).register();
    }

    /** The areas' endpoints, each with the Java API its tests use. */
    public final ResumeApi resumes;
    public final ReferralsApi referrals;
    public final CompanyApi companies;
    public final PublishingApi publishing;
    public final TasksApi tasks;
    public final MyApi my;
    public final ContentApi content;
    public final ServicesApi services;
    public final JobsApi jobs;
    public final TalentsApi talents;

    /** Creates an account as registering does, logged in with a fresh token (a test's shortcut). */
    public synchronized Account createAccount(String mobile, String password, String nickname, int groupId) {
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.username = mobile;
        a.mobile = mobile;
        a.password = password;
        a.nickname = nickname;
        a.groupId = groupId;
        a.createtime = now();
        issueToken(a);
        accounts.add(a);
        return a;
    }

    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds (or replaces) the handler for a path such as "api/user/login"; okMsg is the success msg. */
    public void on(String path, String okMsg, Handler h) {
        handlers.put(path, new Endpoint(okMsg, h));
    }

    /** Serves bytes, not the envelope, under the path prefix (such as "download/"): files the app fetches. */
    public void onRaw(String prefix, com.sun.net.httpserver.HttpHandler h) {
        http.createContext("/" + prefix, h);
    }

    /** The last SMS code "sent" to this mobile for this event and not yet used, or null. */
    public synchronized String lastSmsCode(String mobile, String event) {
        return smsCodes.get(mobile + "|" + event);
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        // The raw target, so "//api/x" is not read as host "api"; leading slashes are dropped.
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
        String query = q < 0 ? null : target.substring(q + 1);
        queries.put(path, query == null ? "" : query);
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int status = 200;
        Map<String, Object> env = new LinkedHashMap<>();
        Endpoint e = handlers.get(path);
        if (e == null) {
            status = 404;
            envelope(env, 0, "unknown api", null);
        } else {
            try {
                Request req = new Request(ex.getRequestMethod(), path, query, body,
                        String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/"),
                        ex.getRequestHeaders().getFirst("token"));
                Object data;
                synchronized (this) {
                    data = e.handler.handle(req);
                }
                envelope(env, 1, e.okMsg, data);
            } catch (Refusal r) {
                envelope(env, r.code, r.getMessage(), null);
            } catch (RuntimeException x) {
                x.printStackTrace();
                envelope(env, 0, x.toString(), null);
            }
        }
        byte[] out = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void envelope(Map<String, Object> env, int code, String msg, Object data) {
        env.put("code", code);
        env.put("msg", msg);
        env.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        env.put("data", data);
    }

    /** A data file beside the server, such as "/stubs/server/genres.json". */
    static String readResource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing resource " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page (counted from 1) of the rows, size rows a page; empty past the end. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // ---- state helpers for endpoints ----

    /** The account logged in with the request's token; refuses with code 401 otherwise. */
    public Account user(Request req) {
        for (Account a : accounts) {
            if (!req.token.isEmpty() && req.token.equals(a.token)) return a;
        }
        throw new Refusal(401, "请先登录");
    }

    public Account byMobile(String mobile) {
        for (Account a : accounts) {
            if (a.mobile.equals(mobile)) return a;
        }
        return null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void issueToken(Account a) {
        a.token = UUID.randomUUID().toString();
        a.logintime = now();
    }

    // ---- endpoints ----

    private Object smsSend(Request req) {
        String mobile = req.get("mobile");
        String event = req.get("event");
        if (!mobile.matches("1\\d{10}")) throw new Refusal("手机号不正确");
        boolean registered = byMobile(mobile) != null;
        if (event.equals("register") && registered) throw new Refusal("已被注册");
        if (event.equals("changemobile") && registered) throw new Refusal("已被占用");
        if ((event.equals("changepwd") || event.equals("resetpwd")) && !registered) throw new Refusal("未注册");
        smsCodes.put(mobile + "|" + event, String.valueOf(1000 + random.nextInt(9000)));
        return null;
    }

    private Object register(Request req) {
        String mobile = req.get("mobile");
        String password = req.get("password");
        String key = mobile + "|register";
        String code = smsCodes.get(key);
        if (code == null || !code.equals(req.get("code"))) throw new Refusal("验证码不正确");
        if (byMobile(mobile) != null) throw new Refusal("已被注册");
        // Registering by SMS code alone sends no password (the account then logs in by code).
        if (!password.isEmpty() && (password.length() < 6 || password.length() > 16)) throw new Refusal("密码长度不正确");
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.username = mobile;
        a.mobile = mobile;
        a.password = password;
        a.nickname = req.get("nickname").isEmpty() ? mobile : req.get("nickname");
        a.groupId = req.getInt("group_id", 2);
        a.createtime = now();
        issueToken(a);
        accounts.add(a);
        smsCodes.remove(key);
        return Map.of("userinfo", a.userinfo());
    }

    private Object login(Request req) {
        String account = req.get("account");
        for (Account a : accounts) {
            if ((a.mobile.equals(account) || a.username.equals(account)) && a.password.equals(req.get("password"))) {
                issueToken(a);
                return loggedIn(a);
            }
        }
        throw new Refusal("账号或密码错误");
    }

    /** Checks and uses up the code sent to the mobile for the event. */
    private void useSmsCode(String mobile, String event, String code) {
        String key = mobile + "|" + event;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) throw new Refusal("验证码不正确");
        smsCodes.remove(key);
    }

    /** Logs in with an SMS code; an unknown mobile gets a new job-seeker account. */
    private Object mobileLogin(Request req) {
        String mobile = req.get("mobile");
        useSmsCode(mobile, "mobilelogin", req.get("captcha"));
        Account a = byMobile(mobile);
        if (a == null) {
            a = new Account();
            a.id = accounts.size() + 1;
            a.username = mobile;
            a.mobile = mobile;
            a.password = "";
            a.nickname = mobile;
            a.groupId = 2;
            a.createtime = now();
            accounts.add(a);
        }
        issueToken(a);
        return loggedIn(a);
    }

    /**
     * The login reply: the userinfo, and "type" "login", or "register" on the account's first login
     * (the app then opens the profile form).
     */
    private static Object loggedIn(Account a) {
        a.logins++;
        return Map.of("userinfo", a.userinfo(), "type", a.logins == 1 ? "register" : "login");
    }

    private Object resetPassword(Request req) {
        String mobile = req.get("mobile");
        Account a = byMobile(mobile);
        if (a == null) throw new Refusal("未注册");
        String password = req.get("newpassword");
        if (password.length() < 6 || password.length() > 16) throw new Refusal("密码长度不正确");
        useSmsCode(mobile, "resetpwd", req.get("captcha"));
        a.password = password;
        a.token = "";
        return null;
    }

    private Object changePassword(Request req) {
        Account a = user(req);
        String password = req.get("newpassword");
        // The app's password screens send no old password (the token proves the user); one sent must match.
        String old = req.get("oldpassword");
        if (!old.isEmpty() && !a.password.equals(old)) throw new Refusal("旧密码不正确");
        if (!password.equals(req.get("renewpassword"))) throw new Refusal("两次输入的密码不一致");
        if (password.length() < 6 || password.length() > 16) throw new Refusal("密码长度不正确");
        a.password = password;
        issueToken(a);
        return Map.of("token", a.token, "expiretime", a.logintime + Account.TOKEN_LIFE);
    }

    /** Stores the profile fields sent (nickname and avatar also change the userinfo). */
    private Object profile(Request req) {
        Account a = user(req);
        a.profile.putAll(req.params);
        if (!req.get("nickname").isEmpty()) a.nickname = req.get("nickname");
        if (!req.get("avatar").isEmpty()) a.avatar = req.get("avatar");
        return null;
    }

    private Object feedback(Request req) {
        // A recruitment notice (infotype 6) comes with its text in "contact" and an empty "feedback".
        if (req.get("feedback").trim().isEmpty() && req.get("contact").trim().isEmpty()) throw new Refusal("请输入内容");
        Map<String, Object> entry = new LinkedHashMap<>(req.params);
        entry.put("createtime", now());
        feedbacks.add(entry);
        return null;
    }

    private Object genre(Request req) {
        Object list = genres.get(req.get("c_alias"));
        return list instanceof List ? list : new ArrayList<>();
    }

    /** The name of the dictionary entry with the id, "" when it has none. */
    String genreName(String alias, String id) {
        for (Object o : genres.getJSONArray(alias)) {
            if (String.valueOf(((JSONObject) o).get("id")).equals(id)) return ((JSONObject) o).getString("name");
        }
        return "";
    }
}
