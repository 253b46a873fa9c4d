// Stand-in for the app's backend (the real server can't be had here): the seeker's resume (one record
// per account, with its education, work, training and certificate sections), its detail page and uploads.
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResumeApi {
    /** One seeker's resume: the flat fields the app edits plus the list sections. */
    public static class Resume {
        public final int id;
        public final int uid;
        public final Map<String, Object> info = new LinkedHashMap<>();
        public final List<Map<String, Object>> educations = new ArrayList<>();
        public final List<Map<String, Object>> works = new ArrayList<>();
        public final List<Map<String, Object>> trains = new ArrayList<>();
        public final List<Map<String, Object>> certificates = new ArrayList<>();

        Resume(int id, int uid) {
            this.id = id;
            this.uid = uid;
        }

        /** A flat field as text, "" when never set. */
        public String get(String key) {
            Object v = info.get(key);
            return v == null ? "" : v.toString();
        }
    }

    /** Fields counted for the completeness percentage, one step each, plus the three list sections. */
    private static final List<String> COMPLETE_FIELDS = Arrays.asList(
            "fullname", "sex", "birthdate", "householdaddress", "education_cn", "experience_cn",
            "telephone", "intention_jobs", "district", "wage_cn", "oneresume", "photo_img");
    private static final String[] LINK_FIELDS = {"telephone", "weixin", "qq", "email", "douyin", "hotday"};
    private static final String[] INTENTION_FIELDS = {"intention_jobs_id", "intention_jobs", "district",
            "district_cn", "wage", "wage_cn", "intention_welfare"};
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final StubServer server;
    public final Map<Integer, Resume> resumes = new LinkedHashMap<>(); // by account id
    public final List<String> uploads = new ArrayList<>();
    private int nextId = 1;

    public ResumeApi(StubServer server) {
        this.server = server;
    }

    /** Adds the endpoints; returns this, so a test can keep it for the Java API. */
    public ResumeApi register() {
        server.on("api/my/getBaseInfo", "ok", this::baseInfo);
        server.on("api/my/getLinkInfo", "ok", r -> pick(resume(r), LINK_FIELDS));
        server.on("api/my/getIntentionInfo", "ok", r -> pick(resume(r), INTENTION_FIELDS));
        server.on("api/my/editResumeInfo", "保存成功", this::editInfo);
        server.on("api/my/getEducationList", "ok", r -> resume(r).educations);
        server.on("api/my/getWorkList", "ok", r -> resume(r).works);
        server.on("api/my/getTrainList", "ok", r -> resume(r).trains);
        server.on("api/my/certificate", "ok", r -> resume(r).certificates);
        server.on("api/my/editEducation", "保存成功", r -> edit(r, resume(r).educations));
        server.on("api/my/editWork", "保存成功", r -> edit(r, resume(r).works));
        server.on("api/my/editTrain", "保存成功", r -> edit(r, resume(r).trains));
        server.on("api/my/editCertificate", "保存成功", r -> edit(r, resume(r).certificates));
        server.on("api/my/deleteEducation", "删除成功", r -> delete(r, resume(r).educations));
        server.on("api/my/deleteWork", "删除成功", r -> delete(r, resume(r).works));
        server.on("api/my/deleteTrain", "删除成功", r -> delete(r, resume(r).trains));
        server.on("api/my/deleteCertificate", "删除成功", r -> delete(r, resume(r).certificates));
        server.on("api/resume/detail", "ok", this::detail);
        server.on("api/common/upload_yepin", "上传成功", this::upload);
        return this;
    }

    /** The logged-in account's resume, made on first use. */
    public Resume resume(Request req) {
        Account a = server.user(req);
        Resume r = resumes.get(a.id);
        if (r == null) {
            r = new Resume(a.id, a.id);
            r.info.put("telephone", a.mobile);
            resumes.put(a.id, r);
        }
        return r;
    }

    private static int completePercent(Resume r) {
        int steps = COMPLETE_FIELDS.size() + 3;
        int done = 0;
        for (String f : COMPLETE_FIELDS) {
            if (!r.get(f).isEmpty()) done++;
        }
        if (!r.educations.isEmpty()) done++;
        if (!r.works.isEmpty()) done++;
        if (!r.trains.isEmpty()) done++;
        return done * 100 / steps;
    }

    private Object baseInfo(Request req) {
        Resume r = resume(req);
        Map<String, Object> m = new LinkedHashMap<>(r.info);
        m.put("id", r.id);
        m.put("uid", r.uid);
        m.put("complete_percent", completePercent(r));
        // The video time is sent as "videoaddtime" and read back as "videoAddtime".
        if (m.containsKey("videoaddtime")) m.put("videoAddtime", m.get("videoaddtime"));
        return m;
    }

    private static Map<String, Object> pick(Resume r, String[] keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, r.get(k));
        return m;
    }

    private Object editInfo(Request req) {
        Resume r = resume(req);
        if (req.params.isEmpty()) throw new Refusal("没有要保存的内容");
        r.info.putAll(req.params);
        return null;
    }

    /** Adds the sent record, or updates the one whose "id" was sent. */
    private Object edit(Request req, List<Map<String, Object>> list) {
        Resume r = resume(req);
        String id = req.get("id");
        if (id.isEmpty()) {
            Map<String, Object> item = new LinkedHashMap<>(req.params);
            item.put("id", nextId++);
            item.put("uid", r.uid);
            item.put("pid", r.id);
            list.add(item);
            return null;
        }
        Map<String, Object> item = find(list, id);
        item.putAll(req.params);
        item.put("id", Integer.parseInt(id));
        return null;
    }

    private Object delete(Request req, List<Map<String, Object>> list) {
        list.remove(find(list, req.get("id")));
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.get("id")).equals(id)) return item;
        }
        throw new Refusal("记录不存在");
    }

    /** Anyone's resume by its id, in the detail shape: lists split and age from the birth year. */
    private Object detail(Request req) {
        Resume r = null;
        for (Resume each : resumes.values()) {
            if (String.valueOf(each.id).equals(req.get("id"))) r = each;
        }
        if (r == null) throw new Refusal("简历不存在");
        Map<String, Object> m = new LinkedHashMap<>(r.info);
        m.put("id", r.id);
        m.put("uid", r.uid);
        int birthYear = 0;
        try {
            birthYear = Integer.parseInt(r.get("birthdate").trim());
        } catch (NumberFormatException ignored) {
        }
        m.put("age", birthYear > 0 ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - birthYear) : "");
        m.put("intention_jobs", split(r.get("intention_jobs")));
        m.put("district_cn", split(r.get("district_cn")));
        m.put("resume_work", r.works);
        m.put("resume_education", r.educations);
        m.put("resume_training", r.trains);
        return m;
    }

    private static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    /** Keeps the uploaded file's name and answers its stored path under "url". */
    private Object upload(Request req) {
        server.user(req);
        Matcher m = FILE_NAME.matcher(req.body);
        String name = m.find() ? m.group(1) : null;
        if (name == null || name.isEmpty()) throw new Refusal("请选择文件");
        String url = "/uploads/" + (uploads.size() + 1) + "/" + name;
        uploads.add(url);
        return Map.of("url", url);
    }
}
