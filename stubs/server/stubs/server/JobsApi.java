// Stand-in for the app's backend (the real server can't be had here): the job seeker's side of the
// jobs that companies publish (CompanyApi keeps them, with the applications and interviews): the job
// feed and search with its filters, job detail, applying, saved jobs, blocked company keywords, who
// viewed the resume, a company's public job list, the work channels, and the dictionaries (jobs.json).
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import static stubs.server.CompanyApi.page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JobsApi {
    private final StubServer server;
    private final CompanyApi companies;
    private final ResumeApi resumes;
    /** jobs.json: the dictionaries, the job category tree ("genre_job") among them. */
    final JSONObject dictionaries;
    private final Channels channels;
    /** Saved jobs: {uid, jobs_id, addtime}. */
    public final List<Map<String, Object>> collects = new ArrayList<>();
    /** Blocked company-name keywords: {id, uid, comkeyword, addtime}. */
    public final List<Map<String, Object>> avoids = new ArrayList<>();
    /** Companies that viewed a seeker's resume: {id, resume_uid, uid (the company's), addtime}. */
    public final List<Map<String, Object>> views = new ArrayList<>();
    /** Work channel ids each account chose. */
    public final Map<Integer, List<Integer>> workChannels = new LinkedHashMap<>();
    private int nextId = 1;

    public JobsApi(StubServer server, CompanyApi companies, ResumeApi resumes) {
        this.server = server;
        this.companies = companies;
        this.resumes = resumes;
        dictionaries = JSON.parseObject(StubServer.readResource("/stubs/server/jobs.json"));
        channels = new Channels(workChannels, dictionaries.getJSONArray("work_channels"));
    }

    /** Adds the endpoints; returns this, so a test can keep it for the Java API. */
    public JobsApi register() {
        server.on("api/jobs/index", "ok", this::index);
        server.on("api/jobs/detail", "ok", this::detail);
        server.on("api/jobs/top_company", "ok", this::topCompanies);
        server.on("api/index/genre_district", "ok", r -> dictionaries.get("genre_district"));
        server.on("api/index/joblist_company_type", "ok", r -> dictionaries.get("joblist_company_type"));
        server.on("api/index/genre_job", "ok", r -> dictionaries.get("genre_job"));
        server.on("api/my/resume_apply", "投递成功", this::apply);
        server.on("api/my/collect", "操作成功", this::collect);
        server.on("api/my/getCollectJobs", "ok", this::collectedJobs);
        server.on("api/my/jobs_apply", "ok", this::myApplies);
        server.on("api/my/jobs_interview", "ok", this::myInterviews);
        server.on("api/my/applys_delete", "删除成功", this::deleteApply);
        server.on("api/my/avoid", "ok", r -> mine(avoids, server.user(r)));
        server.on("api/my/avoid_add", "添加成功", this::addAvoid);
        server.on("api/my/avoid_delete", "删除成功", this::deleteAvoid);
        server.on("api/my/view_resume", "ok", this::viewedMe);
        server.on("api/my/getJobsList", "ok", this::companyJobs);
        server.on("api/inter/get_work_channel_item", "ok", r -> channels.list(r, server));
        server.on("api/inter/update_work_channel", "更新成功", r -> channels.update(r, server));
        return this;
    }

    // ---- Java API for tests ----

    /** The company viewed the seeker's resume (what api/my/view_resume lists). */
    public Map<String, Object> viewResume(CompanyApi.Company c, Account seeker) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("resume_uid", seeker.id);
        m.put("uid", c.uid);
        m.put("company_id", c.id);
        m.put("addtime", StubServer.now());
        views.add(m);
        return m;
    }

    // ---- helpers ----

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static int num(Object o) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The logged-in account, or null when the request has no valid token (the feed is public). */
    private Account viewer(Request req) {
        try {
            return server.user(req);
        } catch (Refusal r) {
            return null;
        }
    }

    private CompanyApi.Company companyOfJob(Map<String, Object> job) {
        for (CompanyApi.Company c : companies.companies) {
            if (str(c.id).equals(str(job.get("company_id")))) return c;
        }
        return null;
    }

    private Map<String, Object> job(String id) {
        for (Map<String, Object> j : companies.jobs) {
            if (str(j.get("id")).equals(id)) return j;
        }
        throw new Refusal("职位不存在");
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> list, Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (str(m.get("uid")).equals(str(a.id))) out.add(m);
        }
        return out;
    }

    private boolean collected(Account a, Object jobId) {
        if (a == null) return false;
        for (Map<String, Object> m : collects) {
            if (num(m.get("uid")) == a.id && str(m.get("jobs_id")).equals(str(jobId))) return true;
        }
        return false;
    }

    private Map<String, Object> applyOf(Account a, Object jobId) {
        if (a == null) return null;
        for (Map<String, Object> m : companies.applies) {
            if (num(m.get("personal_uid")) == a.id && str(m.get("jobs_id")).equals(str(jobId))) return m;
        }
        return null;
    }

    /** The job as the seeker sees it: with its company's name, logo and nature, and the seeker's marks. */
    private Map<String, Object> view(Map<String, Object> job, Account a) {
        Map<String, Object> m = new LinkedHashMap<>(job);
        CompanyApi.Company c = companyOfJob(job);
        if (c != null) {
            m.put("companyname", c.get("companyname"));
            m.put("logo", c.get("logo"));
            m.put("com_nature_cn", c.get("nature_cn"));
        }
        m.put("is_collect", collected(a, job.get("id")));
        m.put("is_apply", applyOf(a, job.get("id")) != null);
        return m;
    }

    /** A row of the seeker's records (ApplyJobBean): the job's fields under the record's names. */
    private Map<String, Object> record(Map<String, Object> row, Map<String, Object> job) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        if (job != null) {
            Map<String, Object> v = view(job, null);
            m.put("jobs_name", v.get("jobs_name"));
            m.put("company_id", v.get("company_id"));
            m.put("company_name", v.get("companyname"));
            m.put("logo", v.get("logo"));
            m.put("minwage", num(v.get("minwage")));
            m.put("maxWage", num(v.get("maxwage")));
            for (String k : new String[]{"nature_cn", "education_cn", "experience_cn", "age"}) {
                m.put(k, str(v.get(k)));
            }
        }
        return m;
    }

    private Map<String, Object> jobOrNull(Object id) {
        for (Map<String, Object> j : companies.jobs) {
            if (str(j.get("id")).equals(str(id))) return j;
        }
        return null;
    }

    /** Does the job pass the feed's filters and the seeker's blocked keywords? */
    private boolean matches(Map<String, Object> job, Request req, Account a) {
        if (num(job.get("display")) != 1) return false;
        CompanyApi.Company c = companyOfJob(job);
        String companyname = c == null ? str(job.get("companyname")) : c.get("companyname");
        if (a != null) {
            for (Map<String, Object> avoid : mine(avoids, a)) {
                if (companyname.contains(str(avoid.get("comkeyword")))) return false;
            }
        }
        String key = req.get("key").trim();
        if (!key.isEmpty() && !str(job.get("jobs_name")).contains(key) && !companyname.contains(key)) return false;
        String district = req.get("district_cn").trim();
        if (!district.isEmpty() && !str(job.get("district_cn")).contains(district)) return false;
        for (String k : new String[]{"experience_cn", "education_cn", "topclass", "category_cn"}) {
            String want = req.get(k).trim();
            if (!want.isEmpty() && !want.equals(str(job.get(k)))) return false;
        }
        // the job type tab: "rec" promoted jobs (jobsNeed), "matching" jobs of the categories the
        // seeker's resume intends, "headhunter" jobs of companies that asked for a headhunter
        switch (req.get("type").trim()) {
            case "rec":
                if (companies.promotions.stream().noneMatch(p -> str(p.get("jid")).equals(str(job.get("id"))))) return false;
                break;
            case "matching":
                if (!intended(job, a)) return false;
                break;
            case "headhunter":
                if (companies.headhunters.stream().noneMatch(h -> str(h.get("uid")).equals(str(job.get("uid"))))) return false;
                break;
            default:
                break;
        }
        String nature = req.get("c_id").trim();
        if (!nature.isEmpty() && (c == null || !nature.equals(c.get("nature")))) return false;
        // wage ranges overlap; a job without wages (negotiable) matches no wage filter
        if (!req.get("minwage").isEmpty() || !req.get("maxwage").isEmpty()) {
            long min = num(job.get("minwage")), max = num(job.get("maxwage"));
            if (min == 0 && max == 0) return false;
            long wantMin = parseLong(req.get("minwage"), 0), wantMax = parseLong(req.get("maxwage"), Long.MAX_VALUE);
            if (max < wantMin || min > wantMax) return false;
        }
        return true;
    }

    /** Is the job's category ("topclass.category") one the seeker's resume intends ("parent.type.child" ids)? */
    private boolean intended(Map<String, Object> job, Account a) {
        ResumeApi.Resume r = a == null ? null : resumes.resumes.get(a.id);
        if (r == null) return false;
        for (String id : r.get("intention_jobs_id").split(",")) {
            if (id.startsWith(str(job.get("topclass")) + "." + str(job.get("category")) + ".")) return true;
        }
        return false;
    }

    private static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- endpoints ----

    private Object index(Request req) {
        Account a = viewer(req);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> job : companies.jobs) {
            if (matches(job, req, a)) found.add(view(job, a));
        }
        return page(req, found);
    }

    private Object detail(Request req) {
        Map<String, Object> job = job(req.get("id"));
        if (num(job.get("display")) != 1) throw new Refusal("职位已关闭");
        Map<String, Object> m = view(job, viewer(req));
        CompanyApi.Company c = companyOfJob(job);
        for (String k : new String[]{"address", "contact", "telephone"}) {
            if (str(m.get(k)).isEmpty() && c != null) m.put(k, c.get(k));
        }
        if (c != null) m.put("contact_show", num(c.get("contact_show"))); // the company's setting (CompanyLinkFragment)
        return m;
    }

    /** Companies with published jobs, each with its jobs. */
    private Object topCompanies(Request req) {
        Account a = viewer(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (CompanyApi.Company c : companies.companies) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> job : companies.jobs) {
                if (companyOfJob(job) == c && num(job.get("display")) == 1) list.add(view(job, a));
            }
            if (list.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("companyname", c.get("companyname"));
            m.put("joblist", list);
            out.add(m);
        }
        return out;
    }

    /** Sends the seeker's resume (it needs a name) to the job, once. */
    private Object apply(Request req) {
        Account a = server.user(req);
        Map<String, Object> job = job(req.get("jid"));
        ResumeApi.Resume r = resumes.resumes.get(a.id);
        if (r == null || r.get("fullname").trim().isEmpty()) throw new Refusal("请先完善简历");
        if (applyOf(a, job.get("id")) != null) throw new Refusal("您已投递过该职位");
        Map<String, Object> row = companies.addApply(num(job.get("id")), r.id, r.get("fullname"));
        row.put("personal_uid", a.id);
        return null;
    }

    /** action "confirm" saves the job, "cancel" drops it. */
    private Object collect(Request req) {
        Account a = server.user(req);
        Map<String, Object> job = job(req.get("id"));
        boolean saved = collected(a, job.get("id"));
        switch (req.get("action")) {
            case "confirm":
                if (saved) throw new Refusal("已收藏");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("uid", a.id);
                m.put("jobs_id", job.get("id"));
                m.put("addtime", StubServer.now());
                collects.add(m);
                return null;
            case "cancel":
                if (!saved) throw new Refusal("未收藏");
                collects.removeIf(c -> num(c.get("uid")) == a.id && str(c.get("jobs_id")).equals(str(job.get("id"))));
                return null;
            default:
                throw new Refusal("参数错误");
        }
    }

    private Object collectedJobs(Request req) {
        Account a = server.user(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : mine(collects, a)) {
            Map<String, Object> job = jobOrNull(m.get("jobs_id"));
            if (job != null) out.add(record(m, job));
        }
        return page(req, out);
    }

    private Object myApplies(Request req) {
        Account a = server.user(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : companies.applies) {
            if (num(m.get("personal_uid")) == a.id && num(m.get("personal_deleted")) == 0) {
                out.add(record(m, jobOrNull(m.get("jobs_id"))));
            }
        }
        return page(req, out);
    }

    /** Interviews the companies sent to the seeker's resume; "did" names the row for applys_delete. */
    private Object myInterviews(Request req) {
        Account a = server.user(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : companies.interviews) {
            if (str(m.get("resume_id")).equals(str(a.id)) && num(m.get("personal_deleted")) == 0) {
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("did", m.get("id"));
                Map<String, Object> job = jobOrNull(m.get("jobs_id"));
                CompanyApi.Company c = job == null ? null : companyOfJob(job);
                if (c != null) {
                    row.put("logo", c.get("logo"));
                    row.put("com_nature_cn", c.get("nature_cn"));
                    row.put("map_x", c.info.get("map_x"));
                    row.put("map_y", c.info.get("map_y"));
                }
                out.add(row);
            }
        }
        return page(req, out);
    }

    /** Removes one of the seeker's applications or interview notices from the seeker's lists. */
    private Object deleteApply(Request req) {
        Account a = server.user(req);
        String did = req.get("did");
        for (Map<String, Object> m : companies.applies) {
            if (num(m.get("personal_uid")) == a.id && str(m.get("did")).equals(did)) {
                m.put("personal_deleted", 1);
                return null;
            }
        }
        for (Map<String, Object> m : companies.interviews) {
            if (str(m.get("resume_id")).equals(str(a.id)) && str(m.get("id")).equals(did)) {
                m.put("personal_deleted", 1);
                return null;
            }
        }
        throw new Refusal("记录不存在");
    }

    private Object addAvoid(Request req) {
        Account a = server.user(req);
        String keyword = req.get("comkeyword").trim();
        if (keyword.isEmpty()) throw new Refusal("请输入公司名称关键词");
        for (Map<String, Object> m : mine(avoids, a)) {
            if (keyword.equals(m.get("comkeyword"))) throw new Refusal("该关键词已添加");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("uid", a.id);
        m.put("comkeyword", keyword);
        m.put("addtime", StubServer.now());
        avoids.add(m);
        return null;
    }

    private Object deleteAvoid(Request req) {
        Account a = server.user(req);
        for (Map<String, Object> m : mine(avoids, a)) {
            if (str(m.get("id")).equals(req.get("id"))) {
                avoids.remove(m);
                return null;
            }
        }
        throw new Refusal("关键词不存在");
    }

    private Object viewedMe(Request req) {
        Account a = server.user(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : views) {
            if (num(m.get("resume_uid")) != a.id) continue;
            Map<String, Object> row = new LinkedHashMap<>(m);
            for (CompanyApi.Company c : companies.companies) {
                if (str(c.id).equals(str(m.get("company_id")))) {
                    row.put("companyname", c.get("companyname"));
                    row.put("logo", c.get("logo"));
                }
            }
            out.add(row);
        }
        return page(req, out);
    }

    /** The published jobs of the company managed by account uid. */
    private Object companyJobs(Request req) {
        Account a = viewer(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> job : companies.jobs) {
            if (str(job.get("uid")).equals(req.get("uid")) && num(job.get("display")) == 1) out.add(view(job, a));
        }
        return page(req, out);
    }
}
