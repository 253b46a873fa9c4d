// Stand-in for the app's backend (the real server can't be had here): the enterprise's talent pages:
// the seekers' resumes (ResumeApi keeps them) listed, filtered and searched, a resume's detail with
// its contact hidden until the company downloads it with coins (CompanyApi keeps the downloads), the
// freelancer cards, the personal talent channels an enterprise follows, the job top classes and the
// online state of a chat partner; dictionaries in talents.json (and the job classes of jobs.json).
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TalentsApi {
    /** Coins a company pays to download one resume (the contact it unlocks). */
    public static final int RESUME_PRICE = 3;
    /** The fields of a freelancer card the app sends with api/Selfer/self_add. */
    private static final String[] SELFER_FIELDS = {"fullname", "telephone", "photo_image", "duty", "ability",
            "experience", "fee"};

    private final StubServer server;
    private final ResumeApi resumes;
    private final CompanyApi companies;
    private final JSONObject dictionaries;
    private final Channels channels;
    private final JSONArray jobClasses;
    /** Freelancer cards, one an account: id, uid, category_id, the SELFER_FIELDS, is_telephone, display. */
    public final List<Map<String, Object>> selfers = new ArrayList<>();
    /** Personal talent channel ids each account chose. */
    public final Map<Integer, List<Integer>> personalChannels = new LinkedHashMap<>();
    private int nextId = 1;

    public TalentsApi(StubServer server, ResumeApi resumes, CompanyApi companies) {
        this.server = server;
        this.resumes = resumes;
        this.companies = companies;
        dictionaries = JSON.parseObject(StubServer.readResource("/stubs/server/talents.json"));
        channels = new Channels(personalChannels, dictionaries.getJSONArray("personal_channels"));
        jobClasses = JSON.parseObject(StubServer.readResource("/stubs/server/jobs.json")).getJSONArray("genre_job");
    }

    /** Adds the endpoints; returns this, so a test can keep it for the Java API. */
    public TalentsApi register() {
        server.on("api/resume/index", "ok", this::index);
        server.on("api/Resume/detail", "ok", this::detail);
        server.on("api/company/downloadResume", "下载成功", this::download);
        server.on("api/im/querystate", "ok", this::queryState);
        server.on("api/index/genre_job_topclass", "ok", r -> topClasses());
        server.on("api/Selfer/category", "ok", r -> dictionaries.getJSONArray("selfer_category"));
        server.on("api/selfer/category_other", "ok", r -> dictionaries.getJSONArray("selfer_category"));
        server.on("api/Selfer/list", "ok", this::selferList);
        server.on("api/Selfer/self_add", "保存成功", this::selferAdd);
        server.on("api/Selfer/selfer_show", "ok", r -> selferOf(server.user(r)));
        server.on("api/inter/get_personal_channel_item", "ok", r -> channels.list(r, server));
        server.on("api/inter/update_personal_channel", "更新成功", r -> channels.update(r, server));
        return this;
    }

    // ---- Java API for tests ----

    /** A freelancer card of the account in a service category, shown to enterprises. */
    public Map<String, Object> addSelfer(Account a, int categoryId, String fullname, String duty) {
        synchronized (server) {
            Map<String, Object> m = newSelfer(a);
            m.put("category_id", categoryId);
            m.put("fullname", fullname);
            m.put("telephone", a.mobile);
            m.put("duty", duty);
            m.put("display", 1);
            return m;
        }
    }

    /** The account's freelancer card, or null. */
    public Map<String, Object> selferOf(Account a) {
        for (Map<String, Object> m : selfers) {
            if (m.get("uid").equals(a.id)) return m;
        }
        return null;
    }

    /** Whether the account's company has downloaded the resume. */
    public boolean downloaded(Account a, int resumeId) {
        CompanyApi.Company c = companies.companyOf(a);
        if (c == null) return false;
        for (Map<String, Object> row : companies.downloads) {
            if (row.get("company_id").equals(c.id) && row.get("resume_id").equals(resumeId)) return true;
        }
        return false;
    }

    // ---- resumes ----

    private ResumeApi.Resume resumeById(String id) {
        for (ResumeApi.Resume r : resumes.resumes.values()) {
            if (String.valueOf(r.id).equals(id)) return r;
        }
        throw new Refusal("简历不存在");
    }

    /**
     * A resume as the talent pages show it; show_contact tells whether the viewer's company downloaded
     * it. The list leaves the contact out until then; the detail carries it (the app dials it once paid).
     */
    private Map<String, Object> row(ResumeApi.Resume r, Account viewer, boolean withContact) {
        Map<String, Object> m = new LinkedHashMap<>(r.info);
        m.put("id", r.id);
        m.put("uid", r.uid);
        int birthYear;
        try {
            birthYear = Integer.parseInt(r.get("birthdate").trim());
        } catch (NumberFormatException e) {
            birthYear = 0;
        }
        m.put("age", birthYear > 0 ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - birthYear) : "");
        m.put("resumeprice", RESUME_PRICE);
        boolean shown = viewer != null && downloaded(viewer, r.id);
        m.put("show_contact", shown);
        if (!shown && !withContact) {
            for (String k : new String[]{"telephone", "weixin", "qq", "email"}) m.remove(k);
        }
        return m;
    }

    private Account viewer(Request req) {
        try {
            return server.user(req);
        } catch (Refusal notLoggedIn) {
            return null;
        }
    }

    /** Resumes with a name, filtered as the talent tab and the search send, newest first, a page at a time. */
    private Object index(Request req) {
        Account viewer = viewer(req);
        List<ResumeApi.Resume> all = new ArrayList<>(resumes.resumes.values());
        all.sort((x, y) -> num(y.get("refreshtime")) != num(x.get("refreshtime"))
                ? Long.compare(num(y.get("refreshtime")), num(x.get("refreshtime"))) : Integer.compare(y.id, x.id));
        List<Map<String, Object>> out = new ArrayList<>();
        String key = req.get("key").trim();
        for (ResumeApi.Resume r : all) {
            if (r.get("fullname").isEmpty()) continue;
            if (!req.get("education_cn").isEmpty() && !r.get("education_cn").equals(req.get("education_cn"))) continue;
            if (!req.get("experience_cn").isEmpty() && !r.get("experience_cn").equals(req.get("experience_cn"))) continue;
            if (!req.get("district_cn").isEmpty() && !r.get("district_cn").contains(req.get("district_cn"))) continue;
            if (!req.get("topclass").isEmpty() && !inTopClass(r.get("intention_jobs_id"), req.get("topclass"))) continue;
            if (!key.isEmpty() && !(r.get("fullname").contains(key) || r.get("intention_jobs").contains(key)
                    || r.get("oneresume").contains(key))) continue;
            out.add(row(r, viewer, false));
        }
        return page(out, req.getInt("page", 1));
    }

    /** Whether one of the comma-separated job ids lies under the top class. */
    private boolean inTopClass(String jobIds, String topId) {
        for (Object top : jobClasses) {
            JSONObject t = (JSONObject) top;
            if (!String.valueOf(t.get("id")).equals(topId)) continue;
            for (String id : jobIds.split(",")) {
                if (!id.trim().isEmpty() && contains(t, id.trim())) return true;
            }
        }
        return false;
    }

    private static boolean contains(JSONObject node, String id) {
        if (String.valueOf(node.get("id")).equals(id)) return true;
        JSONArray child = node.getJSONArray("child");
        if (child == null) return false;
        for (Object c : child) {
            if (contains((JSONObject) c, id)) return true;
        }
        return false;
    }

    private Object topClasses() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object top : jobClasses) {
            JSONObject t = (JSONObject) top;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.get("id"));
            m.put("name", t.get("name"));
            out.add(m);
        }
        return out;
    }

    private Object detail(Request req) {
        return row(resumeById(req.get("id")), viewer(req), true);
    }

    /** The company pays RESUME_PRICE coins from its account once; the resume's contact is then shown. */
    private Object download(Request req) {
        Account a = server.user(req);
        ResumeApi.Resume r = resumeById(req.get("id"));
        CompanyApi.Company c = companies.own(req);
        if (downloaded(a, r.id)) return row(r, a, true);
        a.pay(RESUME_PRICE);
        companies.addDownload(c, r.id, r.get("fullname"));
        server.my.addMoneyLog(a.id, MyApi.SPENDING_LOG, "下载简历", RESUME_PRICE);
        return row(r, a, true);
    }

    /** The chat state of the account: online while it holds a login token. */
    private Object queryState(Request req) {
        server.user(req);
        for (Account a : server.accounts) {
            if (String.valueOf(a.id).equals(req.get("uid"))) {
                boolean online = !a.token.isEmpty() && StubServer.now() < a.logintime + Account.TOKEN_LIFE;
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("To_Account", String.valueOf(a.id));
                state.put("State", online ? "Online" : "Offline");
                return Map.of("QueryResult", state);
            }
        }
        throw new Refusal("该用户不存在");
    }

    // ---- freelancers ----

    private Map<String, Object> newSelfer(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("uid", a.id);
        m.put("category_id", 0);
        for (String k : SELFER_FIELDS) m.put(k, "");
        m.put("is_telephone", 1);
        m.put("display", 0);
        m.put("addtime", StubServer.now());
        selfers.add(m);
        return m;
    }

    /** Adds the account's card, or updates it; answers the card as saved. */
    private Object selferAdd(Request req) {
        Account a = server.user(req);
        if (req.get("fullname").trim().isEmpty()) throw new Refusal("请输入姓名");
        if (req.get("telephone").trim().isEmpty()) throw new Refusal("请输入手机");
        if (req.get("ability").trim().isEmpty()) throw new Refusal("请输入职业能力");
        Map<String, Object> m = selferOf(a);
        if (m != null && !req.get("id").isEmpty() && !req.get("id").equals(String.valueOf(m.get("id")))) {
            throw new Refusal("记录不存在");
        }
        if (m == null) m = newSelfer(a);
        for (String k : SELFER_FIELDS) {
            if (req.params.containsKey(k)) m.put(k, req.get(k));
        }
        m.put("is_telephone", req.getInt("is_telephone", 1) == 0 ? 0 : 1);
        m.put("display", req.getInt("display", 0) == 1 ? 1 : 0);
        return m;
    }

    /** The shown cards, of one category when category_id is sent; the phone only where the card allows it. */
    private Object selferList(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        String category = req.get("category_id");
        for (int i = selfers.size() - 1; i >= 0; i--) {
            Map<String, Object> s = selfers.get(i);
            if (!s.get("display").equals(1)) continue;
            if (!category.isEmpty() && !String.valueOf(s.get("category_id")).equals(category)) continue;
            Map<String, Object> m = new LinkedHashMap<>(s);
            if (!m.get("is_telephone").equals(1)) m.put("telephone", "");
            out.add(m);
        }
        return page(out, req.getInt("page", 1));
    }


    // ---- helpers ----

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page) {
        return StubServer.page(rows, page, CompanyApi.PAGE_SIZE);
    }

    private static long num(Object o) {
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
