// Stand-in for the app's backend (the real server can't be had here): companies (profile, photos,
// consultant), their jobs, the resumes they received or downloaded, interviews, the binding of users
// to companies, the services chosen for the "My" page, and RPO / placement / headhunter requests.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompanyApi {
    /** Rows a list page holds (the app asks for the next page when one comes back full). */
    public static final int PAGE_SIZE = 15;

    /** One company: its profile fields (the app's keys), photos and chosen services. */
    public static class Company {
        public final int id;
        /** The account that manages it (bound); 0 when nobody is bound. */
        public int uid;
        public final Map<String, Object> info = new LinkedHashMap<>();
        public final List<Map<String, Object>> photos = new ArrayList<>();
        /** Service ids chosen for the "My" page (children and groups), in the order sent. */
        public final List<Integer> services = new ArrayList<>();
        /** Jobs the company may have published at once; add_job answers code 2 beyond it. */
        public int jobQuota = 10;

        Company(int id, int uid) {
            this.id = id;
            this.uid = uid;
            info.put("contact_show", 0); // contacts start hidden; the company's contact page turns them on
        }

        public String get(String key) {
            Object v = info.get(key);
            return v == null ? "" : v.toString();
        }

        public int setmealId() {
            try {
                return Integer.parseInt(get("setmeal_id"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final StubServer server;
    public final List<Company> companies = new ArrayList<>();
    public final List<Map<String, Object>> consultants = new ArrayList<>();
    public final List<Map<String, Object>> jobs = new ArrayList<>();
    /** Resumes sent to a company's jobs (seeker applications) and resumes it downloaded. */
    public final List<Map<String, Object>> applies = new ArrayList<>();
    public final List<Map<String, Object>> downloads = new ArrayList<>();
    public final List<Map<String, Object>> interviews = new ArrayList<>();
    /** Paid promotions a job can get (id, name, price in coins), as the "jobs_yedou" setting lists. */
    public final List<Map<String, Object>> increments = new ArrayList<>();
    public final List<Map<String, Object>> promotions = new ArrayList<>();
    public final List<Map<String, Object>> rpoAgents = new ArrayList<>();
    public final List<Map<String, Object>> rpoPlacements = new ArrayList<>();
    public final List<Map<String, Object>> headhunters = new ArrayList<>();
    /** The service catalogue: groups (id, name, child: [{id, name, image, url, del}]). */
    public final List<Map<String, Object>> serviceGroups = new ArrayList<>();
    /** Service ids each account chose for its personal "My" page. */
    public final Map<Integer, List<Integer>> personalServices = new LinkedHashMap<>();
    private int nextId = 1;

    public CompanyApi(StubServer server) {
        this.server = server;
    }

    public CompanyApi register() {
        server.on("api/company/profile", "保存成功", this::profile);
        server.on("api/company/photos", "ok", r -> own(r).photos);
        server.on("api/company/editPhoto", "上传成功", this::editPhoto);
        server.on("api/company/deletePhoto", "删除成功", this::deletePhoto);
        server.on("api/company/getConsultant", "ok", this::consultant);
        server.on("api/company/getJobsList", "ok", this::jobsList);
        server.on("api/company/getJobDetail", "ok", r -> companyJob(r, r.get("id")));
        server.on("api/company/add_job", "发布成功", this::addJob);
        server.on("api/company/company_estimate", "ok", this::estimate);
        server.on("api/company/get_jobs_model", "ok", this::jobsModel);
        server.on("api/company/jobs_refresh", "刷新成功", r -> {
            companyJob(r, r.get("jid")).put("refreshtime", StubServer.now());
            return null;
        });
        server.on("api/company/jobs_display", "设置成功", r -> {
            companyJob(r, r.get("jid")).put("display", r.getInt("display", 0));
            return null;
        });
        server.on("api/company/jobs_delete", "删除成功", r -> {
            jobs.remove(companyJob(r, r.get("jid")));
            return null;
        });
        server.on("api/company/jobsNeed", "推广成功", this::jobsNeed);
        server.on("api/company/resumes", "ok", r -> page(r, ofCompany(applies, own(r))));
        server.on("api/company/resumeDownList", "ok", r -> page(r, ofCompany(downloads, own(r))));
        server.on("api/company/company_label_resume_apply", "操作成功", r -> label(r, applies));
        server.on("api/company/company_label_resume_down", "操作成功", r -> label(r, downloads));
        server.on("api/company/jobs_interview", "邀约成功", this::interview);
        server.on("api/company/jobsIntervewList", "ok", r -> page(r, ofCompany(interviews, own(r))));
        server.on("api/company/getJobContact", "ok", this::jobContact);
        server.on("api/Rpo/Agent_add", "提交成功", r -> request(r, rpoAgents, "remark", "truename", "telephone"));
        server.on("api/Rpo/Anzhi_add", "提交成功", r -> request(r, rpoPlacements, "remark", "contact", "telephone"));
        server.on("api/Headhunter/hunter_add", "提交成功", r -> request(r, headhunters, "info", "intention", "updatetime"));
        server.on("api/inter/search_company_bycode", "ok", this::searchByCode);
        server.on("api/inter/bind_company", "绑定成功", this::bind);
        server.on("api/inter/unbind_company", "解绑成功", this::unbind);
        server.on("api/inter/transfer_company", "转移成功", this::transfer);
        server.on("api/inter/my_company_list", "ok", this::myCompanies);
        server.on("api/inter/get_center_personal_server", "ok", this::personalServers);
        server.on("api/inter/update_personal_server", "更新成功", this::updatePersonalServers);
        server.on("api/inter/get_center_company_server", "ok", this::companyServers);
        server.on("api/inter/update_company_server", "更新成功", this::updateCompanyServers);
        return this;
    }

    // ---- Java API for tests ----

    /** A company nobody manages yet, with its licence code (what binding searches by). */
    public Company addCompany(String companyname, String license) {
        Company c = new Company(nextId++, 0);
        c.info.put("companyname", companyname);
        c.info.put("license", license);
        companies.add(c);
        return c;
    }

    public int addConsultant(String nickname, String mobile, String weixinimage) {
        Map<String, Object> m = new LinkedHashMap<>();
        int id = nextId++;
        m.put("id", id);
        m.put("nickname", nickname);
        m.put("mobile", mobile);
        m.put("weixinimage", weixinimage);
        consultants.add(m);
        return id;
    }

    /** A job the company published, as add_job stores it. */
    public Map<String, Object> addJob(Company c, String jobsName, String address) {
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("id", nextId++);
        job.put("uid", c.uid);
        job.put("company_id", c.id);
        job.put("companyname", c.get("companyname"));
        job.put("jobs_name", jobsName);
        job.put("contents", jobsName);
        job.put("address", address);
        job.put("display", 1);
        job.put("audit", 1);
        job.put("addtime", StubServer.now());
        job.put("refreshtime", StubServer.now());
        job.put("endtime", StubServer.now() + 30L * 86400);
        name(job);
        jobs.add(job);
        return job;
    }

    /** A seeker's resume sent to one of the company's jobs. */
    public Map<String, Object> addApply(int jobId, int resumeId, String fullname) {
        Map<String, Object> job = find(jobs, String.valueOf(jobId), "职位不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("did", nextId++);
        m.put("company_id", job.get("company_id"));
        m.put("jobs_id", jobId);
        m.put("jobs_name", job.get("jobs_name"));
        m.put("resume_id", resumeId);
        m.put("fullname", fullname);
        m.put("is_reply", 0);
        m.put("apply_addtime", StubServer.now());
        applies.add(m);
        return m;
    }

    /** A resume the company downloaded. */
    public Map<String, Object> addDownload(Company c, int resumeId, String fullname) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("did", nextId++);
        m.put("company_id", c.id);
        m.put("resume_id", resumeId);
        m.put("fullname", fullname);
        m.put("is_reply", 0);
        m.put("down_addtime", StubServer.now());
        downloads.add(m);
        return m;
    }

    public Map<String, Object> addIncrement(String name, int price) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("name", name);
        m.put("price", price);
        increments.add(m);
        return m;
    }

    /** A service group with its children (del 0: may be removed from the chosen list). */
    public Map<String, Object> addServiceGroup(String name, String... children) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", nextId++);
        g.put("name", name);
        List<Map<String, Object>> child = new ArrayList<>();
        for (String n : children) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", nextId++);
            c.put("name", n);
            c.put("image", "");
            c.put("url", "");
            c.put("del", 0);
            child.add(c);
        }
        g.put("child", child);
        serviceGroups.add(g);
        return g;
    }

    /** The company the account manages, or null. */
    public Company companyOf(Account a) {
        for (Company c : companies) {
            if (c.uid == a.id) return c;
        }
        return null;
    }

    // ---- helpers ----

    /** The logged-in account's company, made (empty) on first use. */
    public Company own(Request req) {
        Account a = server.user(req);
        Company c = companyOf(a);
        if (c == null) {
            c = new Company(nextId++, a.id);
            c.info.put("contact", a.nickname);
            c.info.put("telephone", a.mobile);
            companies.add(c);
        }
        return c;
    }

    private Company byId(String id) {
        for (Company c : companies) {
            if (String.valueOf(c.id).equals(id)) return c;
        }
        throw new Refusal("企业不存在");
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id, String missing) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get("id")).equals(id)) return m;
        }
        throw new Refusal(missing);
    }

    private static List<Map<String, Object>> ofCompany(List<Map<String, Object>> list, Company c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (String.valueOf(c.id).equals(String.valueOf(m.get("company_id")))) out.add(m);
        }
        return out;
    }

    /** The rows of the asked page (from 1), newest first. */
    static List<Map<String, Object>> page(Request req, List<Map<String, Object>> all) {
        List<Map<String, Object>> newest = new ArrayList<>(all);
        java.util.Collections.reverse(newest);
        return StubServer.page(newest, req.getInt("page", 1), PAGE_SIZE);
    }

    private Map<String, Object> companyMap(Company c) {
        Map<String, Object> m = new LinkedHashMap<>(c.info);
        m.put("id", c.id);
        m.put("uid", c.uid);
        int published = ofCompany(jobs, c).size();
        m.put("jobs", published);
        return m;
    }

    // ---- endpoints ----

    /** Saves the fields sent; sent with none it only reads. Either way answers the profile. */
    private Object profile(Request req) {
        Company c = own(req);
        c.info.putAll(req.params);
        if (!req.params.isEmpty() && c.get("companyname").trim().isEmpty()) {
            throw new Refusal("请输入公司名称");
        }
        return companyMap(c);
    }

    private Object editPhoto(Request req) {
        Company c = own(req);
        if (req.get("img").isEmpty()) throw new Refusal("请选择图片");
        Map<String, Object> m = new LinkedHashMap<>();
        int id = nextId++;
        m.put("id", id);
        m.put("img", req.get("img"));
        m.put("company_id", c.id);
        m.put("uid", c.uid);
        c.photos.add(m);
        return id;
    }

    private Object deletePhoto(Request req) {
        Company c = own(req);
        c.photos.remove(find(c.photos, req.get("img_id"), "图片不存在"));
        return null;
    }

    private Object consultant(Request req) {
        server.user(req);
        return find(consultants, req.get("id"), "暂无专属客服");
    }

    private Object jobsList(Request req) {
        Company c = own(req);
        List<Map<String, Object>> mine = ofCompany(jobs, c);
        // page 0 (the interview form) asks for every job at once
        if (req.getInt("page", 1) == 0) return mine;
        return page(req, mine);
    }

    private Map<String, Object> companyJob(Request req, String id) {
        Company c = own(req);
        Map<String, Object> job = find(jobs, id, "职位不存在");
        if (!String.valueOf(c.id).equals(String.valueOf(job.get("company_id")))) throw new Refusal("职位不存在");
        return job;
    }

    /** Adds a job, or updates the company's job whose "id" was sent. */
    private Object addJob(Request req) {
        Company c = own(req);
        if (req.get("jobs_name").trim().isEmpty()) throw new Refusal("请输入职位名称");
        if (req.get("contents").trim().isEmpty()) throw new Refusal("请填写工作内容");
        String id = req.get("id");
        if (!id.isEmpty()) {
            Map<String, Object> job = companyJob(req, id);
            job.putAll(req.params);
            job.put("id", Integer.parseInt(id));
            job.put("refreshtime", StubServer.now());
            name(job);
            return null;
        }
        if (ofCompany(jobs, c).size() >= c.jobQuota && c.setmealId() != 2) {
            throw new Refusal(2, "发布职位数已达上限，请开通会员");
        }
        Map<String, Object> job = new LinkedHashMap<>(req.params);
        job.put("id", nextId++);
        job.put("uid", c.uid);
        job.put("company_id", c.id);
        job.put("companyname", c.get("companyname"));
        job.put("display", 1);
        job.put("audit", 1);
        job.put("addtime", StubServer.now());
        job.put("refreshtime", StubServer.now());
        job.put("endtime", StubServer.now() + 30L * 86400);
        name(job);
        jobs.add(job);
        return null;
    }

    /**
     * Answers the names of the dictionary ids the job form sends, as a real server does, and what it
     * answers for a job without them: wages 0 (negotiable) and empty education and experience names.
     */
    private void name(Map<String, Object> job) {
        job.putIfAbsent("minwage", 0);
        job.putIfAbsent("maxwage", 0);
        job.putIfAbsent("education_cn", "");
        job.putIfAbsent("experience_cn", "");
        for (String[] k : new String[][]{{"nature", "QS_jobs_nature"}, {"education", "QS_education"}, {"experience", "QS_experience"}}) {
            if (job.containsKey(k[0])) job.put(k[0] + "_cn", server.genreName(k[1], String.valueOf(job.get(k[0]))));
        }
        if (job.containsKey("category")) job.put("category_cn", className(server.jobs.dictionaries.getJSONArray("genre_job"), String.valueOf(job.get("category"))));
    }

    /** The name of the id in the three-level job category tree, "" when it has none. */
    private static String className(JSONArray nodes, String id) {
        if (nodes == null) return "";
        for (Object o : nodes) {
            JSONObject node = (JSONObject) o;
            if (String.valueOf(node.get("id")).equals(id)) return node.getString("name");
            String name = className(node.getJSONArray("child"), id);
            if (!name.isEmpty()) return name;
        }
        return "";
    }

    private Object estimate(Request req) {
        Company c = own(req);
        Map<String, Object> m = new LinkedHashMap<>();
        boolean canAdd = c.setmealId() == 2 || ofCompany(jobs, c).size() < c.jobQuota;
        m.put("is_add", canAdd ? 1 : 0);
        m.put("msg", canAdd ? "" : "发布职位数已达上限，请开通会员");
        return m;
    }

    /** Job names already published anywhere that contain the keywords, as suggestions. */
    private Object jobsModel(Request req) {
        String kw = req.get("keywords").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> job : jobs) {
            String name = String.valueOf(job.get("jobs_name"));
            if (!kw.isEmpty() && name.contains(kw) && seen.add(name)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", job.get("id"));
                m.put("job_name", name);
                m.put("job_ask", "");
                m.put("job_duty", job.get("contents"));
                out.add(m);
            }
        }
        return out;
    }

    /** Pays a promotion for the job with the account's coins. */
    private Object jobsNeed(Request req) {
        Account a = server.user(req);
        Map<String, Object> job = companyJob(req, req.get("jid"));
        Map<String, Object> inc = find(increments, req.get("increment_id"), "推广项目不存在");
        int price = Integer.parseInt(String.valueOf(inc.get("price")));
        a.pay(price);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("jid", job.get("id"));
        p.put("increment_id", inc.get("id"));
        p.put("price", price);
        p.put("addtime", StubServer.now());
        promotions.add(p);
        return null;
    }

    /** Sets is_reply (1 interview, 2 reserve, 3 unsuitable) on the company's row y_id. */
    private Object label(Request req, List<Map<String, Object>> list) {
        Company c = own(req);
        int state = req.getInt("state", 0);
        if (state < 1 || state > 3) throw new Refusal("状态不正确");
        for (Map<String, Object> m : ofCompany(list, c)) {
            if (String.valueOf(m.get("did")).equals(req.get("y_id"))) {
                m.put("is_reply", state);
                return null;
            }
        }
        throw new Refusal("简历不存在");
    }

    private Object interview(Request req) {
        Company c = own(req);
        Map<String, Object> job = companyJob(req, req.get("jobs_id"));
        for (String k : Arrays.asList("interview_time", "resume_id", "address", "contact", "telephone")) {
            if (req.get(k).trim().isEmpty()) throw new Refusal("请填写完整的面试信息");
        }
        Map<String, Object> m = new LinkedHashMap<>(req.params);
        m.put("id", nextId++);
        m.put("company_id", c.id);
        m.put("company_uid", c.uid);
        m.put("company_name", c.get("companyname"));
        m.put("jobs_name", job.get("jobs_name"));
        m.put("interview_addtime", StubServer.now());
        // the seeker's name, as the resume row the company saw it in
        for (List<Map<String, Object>> list : Arrays.asList(applies, downloads)) {
            for (Map<String, Object> row : ofCompany(list, c)) {
                if (String.valueOf(row.get("resume_id")).equals(req.get("resume_id"))) {
                    m.put("fullname", row.get("fullname"));
                    m.put("resume_name", row.get("fullname"));
                }
            }
        }
        interviews.add(m);
        return null;
    }

    /** Where interviews for the job take place: the job's own contact, else the company's. */
    private Object jobContact(Request req) {
        Company c = own(req);
        Map<String, Object> job = companyJob(req, req.get("id"));
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : Arrays.asList("address", "contact", "telephone")) {
            Object v = job.get(k);
            m.put(k, v == null || v.toString().isEmpty() ? c.get(k) : v);
        }
        return m;
    }

    private Object request(Request req, List<Map<String, Object>> list, String... keys) {
        Account a = server.user(req);
        for (String k : keys) {
            if (req.get(k).trim().isEmpty()) throw new Refusal("请填写完整信息");
        }
        Map<String, Object> m = new LinkedHashMap<>(req.params);
        m.put("id", nextId++);
        m.put("uid", a.id);
        m.put("addtime", StubServer.now());
        list.add(m);
        return null;
    }

    /** The company with this licence code; an empty object when there is none. */
    private Object searchByCode(Request req) {
        server.user(req);
        String code = req.get("license").trim();
        for (Company c : companies) {
            if (!code.isEmpty() && code.equals(c.get("license"))) return companyMap(c);
        }
        return new LinkedHashMap<>();
    }

    private Object bind(Request req) {
        Account a = server.user(req);
        Company c = byId(req.get("company_id"));
        if (c.uid != 0 && c.uid != a.id) throw new Refusal("该企业已被绑定");
        if (companyOf(a) != null && companyOf(a) != c) throw new Refusal("您已绑定其他企业");
        c.uid = a.id;
        return null;
    }

    private Object unbind(Request req) {
        Account a = server.user(req);
        Company c = byId(req.get("company_id"));
        if (c.uid != a.id) throw new Refusal("您未绑定该企业");
        c.uid = 0;
        return null;
    }

    private Object transfer(Request req) {
        Account a = server.user(req);
        Company c = byId(req.get("company_id"));
        if (c.uid != a.id) throw new Refusal("您未绑定该企业");
        Account to = server.byMobile(req.get("mobile"));
        if (to == null) throw new Refusal("该手机号未注册");
        if (companyOf(to) != null) throw new Refusal("该用户已绑定其他企业");
        c.uid = to.id;
        return null;
    }

    private Object myCompanies(Request req) {
        Account a = server.user(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Company c : companies) {
            if (c.uid == a.id) out.add(companyMap(c));
        }
        return out;
    }

    /** Splits the catalogue into the chosen children (in chosen order) and the others, by group. */
    private Map<String, Object> services(List<Integer> chosen, String mineKey, String otherKey) {
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> other = new ArrayList<>();
        for (Map<String, Object> g : serviceGroups) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> children = (List<Map<String, Object>>) g.get("child");
            List<Map<String, Object>> picked = new ArrayList<>();
            for (Integer id : chosen) {
                for (Map<String, Object> ch : children) {
                    if (id.equals(ch.get("id"))) picked.add(ch);
                }
            }
            List<Map<String, Object>> rest = new ArrayList<>();
            for (Map<String, Object> ch : children) {
                if (!picked.contains(ch)) rest.add(ch);
            }
            if (!picked.isEmpty()) mine.add(group(g, picked));
            if (!rest.isEmpty()) other.add(group(g, rest));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(mineKey, mine);
        m.put(otherKey, other);
        return m;
    }

    private static Map<String, Object> group(Map<String, Object> g, List<Map<String, Object>> children) {
        Map<String, Object> m = new LinkedHashMap<>(g);
        m.put("child", children);
        return m;
    }

    /** The ids in "5,7,2,3"; each must be a service or group of the catalogue. */
    private List<Integer> parseServices(String servers) {
        List<Integer> ids = new ArrayList<>();
        for (String s : servers.split(",")) {
            if (s.trim().isEmpty()) continue;
            int id;
            try {
                id = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                throw new Refusal("服务不存在");
            }
            if (!knownService(id)) throw new Refusal("服务不存在");
            if (!ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    private boolean knownService(int id) {
        for (Map<String, Object> g : serviceGroups) {
            if (Integer.valueOf(id).equals(g.get("id"))) return true;
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> children = (List<Map<String, Object>>) g.get("child");
            for (Map<String, Object> ch : children) {
                if (Integer.valueOf(id).equals(ch.get("id"))) return true;
            }
        }
        return false;
    }

    private Object personalServers(Request req) {
        Account a = server.user(req);
        List<Integer> chosen = personalServices.getOrDefault(a.id, new ArrayList<>());
        return services(chosen, "my_personal_server", "my_personal_server_other");
    }

    private Object updatePersonalServers(Request req) {
        Account a = server.user(req);
        personalServices.put(a.id, parseServices(req.get("servers")));
        return null;
    }

    private Company managed(Request req) {
        Account a = server.user(req);
        Company c = byId(req.get("company_id"));
        if (c.uid != a.id) throw new Refusal("您未绑定该企业");
        return c;
    }

    private Object companyServers(Request req) {
        Company c = managed(req);
        return services(c.services, "my_company_server", "my_company_server_other");
    }

    private Object updateCompanyServers(Request req) {
        Company c = managed(req);
        List<Integer> ids = parseServices(req.get("servers"));
        c.services.clear();
        c.services.addAll(ids);
        return null;
    }
}
