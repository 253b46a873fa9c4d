// Stand-in for the app's backend (the real server can't be had here): what an enterprise publishes:
// shop notices (店招), training listings (their fee orders are MyApi's), adverts by category (poster templates
// are category 8) and the charge for a custom poster.
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublishingApi {
    private final StubServer server;
    private final CompanyApi companies;
    public final List<Map<String, Object>> jobties = new ArrayList<>();
    public final List<Map<String, Object>> trains = new ArrayList<>();
    public final List<Map<String, Object>> adverts = new ArrayList<>();
    public final List<Map<String, Object>> customizeBills = new ArrayList<>();
    /** Coins a custom poster costs (the fee the app shows before charging). */
    public int customizeFee = 10;
    private int nextId = 1;

    public PublishingApi(StubServer server, CompanyApi companies) {
        this.server = server;
        this.companies = companies;
    }

    public PublishingApi register() {
        server.on("api/Jobtie/jobtie_add", "发布成功", this::addJobtie);
        server.on("api/Jobtie/jobtie_edit", "修改成功", this::editJobtie);
        server.on("api/Jobtie/index", "ok", this::jobtieIndex);
        server.on("api/Jobtie/my_jobtie", "ok", this::myJobties);
        server.on("api/Train/Train_add", "提交成功", this::addTrain);
        server.on("api/train/train_list", "ok", this::trainList);
        server.on("api/index/adv", "ok", this::adverts);
        server.on("api/company/getbillcustomizefee", "ok", r -> String.valueOf(customizeFee));
        server.on("api/company/company_bill_customize", "支付成功", this::billCustomize);
        return this;
    }

    // ---- Java API for tests ----

    /** An advert of the category; typeId picks the poster layout for category 8. */
    public Map<String, Object> addAdvert(int categoryId, String adimage, String url, int typeId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("category_id", categoryId);
        m.put("adimage", adimage);
        m.put("url", url);
        m.put("type_id", typeId);
        adverts.add(m);
        return m;
    }

    /** An open shop notice of the company, as jobtie_add stores it (ending in 15 days). */
    public Map<String, Object> addJobtie(CompanyApi.Company c, String jobsName, String mobile, String address) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("uid", c.uid);
        m.put("company_id", c.id);
        m.put("companyname", c.get("companyname"));
        m.put("jobs_name", jobsName);
        m.put("contents", jobsName);
        m.put("contact", "店长");
        m.put("mobile", mobile);
        m.put("address", address);
        m.put("sex", "");
        m.put("map_x", 118.1);
        m.put("map_y", 24.5);
        m.put("endtime", StubServer.now() + 15L * 86400);
        m.put("display", 1);
        m.put("audit", 1);
        m.put("refreshtime", StubServer.now());
        m.put("addtime", StubServer.now());
        m.put("addtime_text", text(StubServer.now()));
        jobties.add(m);
        return m;
    }

    /** A training listing of the account, as Train_add stores it. */
    public Map<String, Object> addTrain(Account a, String companyname, String contact, String telephone) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("uid", a.id);
        m.put("companyname", companyname);
        m.put("contact", contact);
        m.put("telephone", telephone);
        m.put("logo_image", "");
        m.put("ad_image", "");
        m.put("is_design", 0);
        m.put("click", 0);
        m.put("createtime", StubServer.now());
        m.put("paid", 0);
        trains.add(m);
        return m;
    }

    // ---- helpers ----

    private static Map<String, Object> find(List<Map<String, Object>> list, String id, String missing) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get("id")).equals(id)) return m;
        }
        throw new Refusal(missing);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static String text(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(seconds * 1000));
    }

    /** Copies the notice fields sent, checking what the form requires. */
    private static void putJobtieFields(Map<String, Object> m, Request req) {
        for (String k : new String[]{"jobs_name", "contents", "contact", "mobile", "address"}) {
            if (req.get(k).trim().isEmpty()) throw new Refusal("请填写完整信息");
        }
        if (!req.get("mobile").matches("1\\d{10}")) throw new Refusal("请输入11位手机号码");
        for (String k : new String[]{"jobs_name", "contents", "contact", "mobile", "address", "sex"}) {
            m.put(k, req.get(k));
        }
        m.put("map_x", parseDouble(req.get("map_x")));
        m.put("map_y", parseDouble(req.get("map_y")));
        long endtime = req.get("endtime").isEmpty() ? 0 : Long.parseLong(req.get("endtime"));
        if (endtime <= StubServer.now()) throw new Refusal("截止时间不正确");
        m.put("endtime", endtime);
        m.put("refreshtime", StubServer.now());
        m.put("refreshtime_text", text(StubServer.now()));
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- endpoints ----

    private Object addJobtie(Request req) {
        CompanyApi.Company c = companies.own(req);
        Map<String, Object> m = new LinkedHashMap<>();
        putJobtieFields(m, req);
        m.put("id", nextId++);
        m.put("uid", c.uid);
        m.put("company_id", c.id);
        m.put("companyname", c.get("companyname"));
        m.put("logo", c.get("logo"));
        m.put("display", 1);
        m.put("audit", 1);
        m.put("addtime", StubServer.now());
        m.put("addtime_text", text(StubServer.now()));
        jobties.add(m);
        return null;
    }

    private Object editJobtie(Request req) {
        Account a = server.user(req);
        Map<String, Object> m = find(jobties, req.get("id"), "店招不存在");
        if (!String.valueOf(a.id).equals(String.valueOf(m.get("uid")))) throw new Refusal("店招不存在");
        putJobtieFields(m, req);
        m.put("display", req.getInt("display", 1) == 1 ? 1 : 0);
        return null;
    }

    /** Open notices that have not ended, newest first. */
    private Object jobtieIndex(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : newestFirst(jobties)) {
            if (Integer.valueOf(1).equals(m.get("display")) && ((Long) m.get("endtime")) > StubServer.now()) out.add(m);
        }
        return out;
    }

    private Object myJobties(Request req) {
        Account a = server.user(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : newestFirst(jobties)) {
            if (String.valueOf(a.id).equals(String.valueOf(m.get("uid")))) out.add(m);
        }
        return out;
    }

    private Object addTrain(Request req) {
        Account a = server.user(req);
        for (String k : new String[]{"companyname", "contact", "telephone"}) {
            if (req.get(k).trim().isEmpty()) throw new Refusal("请填写完整信息");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("uid", a.id);
        m.put("companyname", req.get("companyname"));
        m.put("contact", req.get("contact"));
        m.put("telephone", req.get("telephone"));
        m.put("logo_image", req.get("logo_image"));
        m.put("ad_image", "");
        m.put("is_design", req.getInt("is_design", 0));
        m.put("click", 0);
        m.put("createtime", StubServer.now());
        m.put("paid", 0);
        trains.add(m);
        return m;
    }

    private Object trainList(Request req) {
        return CompanyApi.page(req, trains);
    }

    private Object adverts(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : adverts) {
            if (String.valueOf(m.get("category_id")).equals(req.get("category_id"))) out.add(m);
        }
        return out;
    }

    /** Charges the custom-poster fee in coins. */
    private Object billCustomize(Request req) {
        Account a = server.user(req);
        CompanyApi.Company c = companies.own(req);
        a.pay(customizeFee);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("company_id", c.id);
        m.put("uid", a.id);
        m.put("fee", customizeFee);
        m.put("addtime", StubServer.now());
        customizeBills.add(m);
        return null;
    }
}
