// Stand-in for the app's backend (the real server can't be had here): questions and answers (the
// categories, the questions users ask, their replies) and the articles of the news categories.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentApi {
    private static final int PAGE = 15;

    private final StubServer server;
    public final List<Map<String, Object>> answerCategories = new ArrayList<>();
    public final List<Map<String, Object>> articleCategories = new ArrayList<>();
    /** Questions, newest last; each holds the fields of api/answer/answer_list. */
    public final List<Map<String, Object>> questions = new ArrayList<>();
    public final List<Map<String, Object>> replies = new ArrayList<>();
    public final List<Map<String, Object>> articles = new ArrayList<>();
    private int nextId = 1;

    public ContentApi(StubServer server) {
        this.server = server;
        JSONObject data = JSON.parseObject(StubServer.readResource("/stubs/server/content.json"));
        for (Object o : data.getJSONArray("answerCategories")) answerCategories.add(((JSONObject) o).getInnerMap());
        for (Object o : data.getJSONArray("articleCategories")) articleCategories.add(((JSONObject) o).getInnerMap());
    }

    public ContentApi register() {
        server.on("api/answer/category_list", "ok", r -> answerCategories);
        server.on("api/answer/topic_add", "发布成功", this::addTopic);
        server.on("api/answer/answer_list", "ok", this::answerList);
        server.on("api/answer/answer_one", "ok", r -> question(r.getInt("id", 0)));
        server.on("api/answer/reply_list", "ok", this::replyList);
        server.on("api/answer/reply_add", "回答成功", this::addReply);
        server.on("api/news/get_article_category", "ok", r -> articleCategories);
        server.on("api/news/index", "ok", this::newsList);
        return this;
    }

    // ---- Java API for tests: what other users and the editors do ----

    /** A question the account asks in the category (what topic_add stores). */
    public Map<String, Object> ask(Account a, int sid, String topic, String tcontent) {
        synchronized (server) {
            Map<String, Object> c = category(sid);
            Map<String, Object> q = new LinkedHashMap<>();
            long now = StubServer.now();
            q.put("id", nextId++);
            q.put("sid", sid);
            q.put("category_name", c.get("name"));
            q.put("topic", topic);
            q.put("tcontent", tcontent);
            q.put("uid", String.valueOf(a.id));
            q.put("username", a.username);
            q.put("user_nickname", a.nickname);
            q.put("user_avatar", a.avatar);
            q.put("replynum", 0);
            q.put("click", 0);
            q.put("addtime", String.valueOf(now));
            q.put("addtime_text", date(now));
            questions.add(q);
            return q;
        }
    }

    /** An article an editor publishes in the category (tid). */
    public Map<String, Object> publish(String tid, String title, String source) {
        synchronized (server) {
            Map<String, Object> m = new LinkedHashMap<>();
            long now = StubServer.now();
            m.put("id", nextId++);
            m.put("tid", tid);
            m.put("title", title);
            m.put("source", source);
            m.put("author", "");
            m.put("origin", "");
            m.put("small_img", "");
            m.put("addTime", now);
            m.put("addtime_text", date(now));
            articles.add(m);
            return m;
        }
    }

    /** The replies given to the question, oldest first. */
    public List<Map<String, Object>> repliesTo(int questionId) {
        synchronized (server) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : replies) {
                if (r.get("tid").equals(questionId)) out.add(r);
            }
            return out;
        }
    }

    // ---- endpoints ----

    private Map<String, Object> category(int sid) {
        for (Map<String, Object> c : answerCategories) {
            if (Integer.valueOf(sid).equals(c.get("id"))) return c;
        }
        throw new Refusal("请选择话题");
    }

    private Map<String, Object> question(int id) {
        for (Map<String, Object> q : questions) {
            if (q.get("id").equals(id)) {
                q.put("click", (Integer) q.get("click") + 1);
                return q;
            }
        }
        throw new Refusal("问题不存在");
    }

    private Object addTopic(Request req) {
        Account a = server.user(req);
        if (req.get("topic").trim().isEmpty()) throw new Refusal("请输入问题");
        if (req.get("tcontent").trim().isEmpty()) throw new Refusal("请输入问题描述");
        ask(a, req.getInt("sid", 0), req.get("topic"), req.get("tcontent"));
        return null;
    }

    /** Newest first; without sid every category. */
    private Object answerList(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        String sid = req.get("sid");
        for (int i = questions.size() - 1; i >= 0; i--) {
            Map<String, Object> q = questions.get(i);
            if (sid.isEmpty() || String.valueOf(q.get("sid")).equals(sid)) out.add(q);
        }
        return page(out, req.getInt("page", 1));
    }

    private Object replyList(Request req) {
        int tid = req.getInt("tid", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : replies) {
            if (r.get("tid").equals(tid)) out.add(r);
        }
        return page(out, req.getInt("page", 1));
    }

    private Object addReply(Request req) {
        Account a = server.user(req);
        if (req.get("content").trim().isEmpty()) throw new Refusal("请输入您的回答");
        reply(a, req.getInt("tid", 0), req.get("content"));
        return null;
    }

    /** The account answers the question (what reply_add stores). */
    public Map<String, Object> reply(Account a, int tid, String content) {
        synchronized (server) {
        Map<String, Object> q = question(tid);
        long now = StubServer.now();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", nextId++);
        r.put("tid", tid);
        r.put("sid", String.valueOf(q.get("sid")));
        r.put("rtopic", q.get("topic"));
        r.put("content", content);
        r.put("uid", String.valueOf(a.id));
        r.put("username", a.username);
        r.put("user_nickname", a.nickname);
        r.put("user_avatar", a.avatar);
        r.put("addtime", String.valueOf(now));
        r.put("addtime_text", date(now));
        replies.add(r);
        q.put("replynum", (Integer) q.get("replynum") + 1);
        q.put("replytime", String.valueOf(now));
        q.put("replytime_text", date(now));
        q.put("replyusername", a.nickname);
        return r;
        }
    }

    /** The category's articles, newest first. */
    private Object newsList(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = articles.size() - 1; i >= 0; i--) {
            Map<String, Object> m = articles.get(i);
            if (m.get("tid").equals(req.get("tid"))) out.add(m);
        }
        return page(out, req.getInt("page", 1));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int page) {
        return StubServer.page(all, page, PAGE);
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
