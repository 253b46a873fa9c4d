// Stand-in for the app's backend (the real server can't be had here): referrals of enterprises and
// talents with their review state and the reward income they bring, and sales agents with the
// companies they claim, their sales notes and their deals.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReferralsApi {
    /** Review states as the app shows them: 0 waiting, 1 valid, 2 rejected (editable), 4 deducted. */
    public static final int WAITING = 0, VALID = 1, REJECTED = 2;
    /** Reward booked for each referral found valid. */
    public static final float REWARD = 2f;
    private static final int PAGE = 15;

    /** A company in the agents' pool. consultantId is the agent who claimed it, 0 when public. */
    public static class Company {
        public int id;
        public String name;
        public String contact = "";
        public String telephone = "";
        public int consultantId;
        public int setMealId;
        public final List<Map<String, Object>> notes = new ArrayList<>(); // newest first
    }

    private final StubServer server;
    public final List<Map<String, Object>> companyReferrals = new ArrayList<>();
    public final List<Map<String, Object>> personReferrals = new ArrayList<>();
    public final List<Map<String, Object>> income = new ArrayList<>();
    public final List<Map<String, Object>> idCards = new ArrayList<>();
    public final List<Company> companies = new ArrayList<>();
    private int nextId = 1;

    public ReferralsApi(StubServer server) {
        this.server = server;
    }

    /** Adds the endpoints; returns this, so a test can keep it for the Java API. */
    public ReferralsApi register() {
        server.on("api/Reference/check_companyname", "该企业可以推荐", this::checkCompanyName);
        server.on("api/Reference/check_persontelephone", "该手机号可以推荐", this::checkPersonTelephone);
        server.on("api/Reference/Reference_company_add", "推荐成功", this::addCompany);
        server.on("api/Reference/Reference_person_add", "推荐成功", this::addPerson);
        server.on("api/Reference/Reference_company_edit", "修改成功，请等待审核", this::editCompany);
        server.on("api/Reference/Reference_person_edit", "修改成功，请等待审核", this::editPerson);
        server.on("api/Reference/my_referrer_company", "ok", r -> mine(r, companyReferrals));
        server.on("api/Reference/my_referrer_person", "ok", r -> mine(r, personReferrals));
        server.on("api/Reference/user_Reference_balance", "ok", this::balance);
        server.on("api/Reference/Reference_add", "提交成功，请等待审核", this::addIdCard);
        server.on("api/Agent/agent_show", "ok", this::agentShow);
        server.on("api/Agent/agent_company_list", "ok", this::companyList);
        server.on("api/Agent/pick_company", "认领成功", this::pick);
        server.on("api/Agent/drop_company", "已放弃认领", this::drop);
        server.on("api/Agent/add_CompanyCustomer", "保存成功", this::addNote);
        return this;
    }

    // ---- Java API for tests: what the reviewers and the enterprise side do ----

    /** Reviews a referral ("company" or "person"); a valid one books the reward for its referrer. */
    public void review(String kind, int id, int audit) {
        synchronized (server) {
            reviewLocked(kind, id, audit);
        }
    }

    private void reviewLocked(String kind, int id, int audit) {
        List<Map<String, Object>> list = kind.equals("company") ? companyReferrals : personReferrals;
        Map<String, Object> item = find(list, id);
        item.put("audit", audit);
        if (audit == VALID) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", nextId++);
            record.put("user_id", item.get("uid"));
            record.put("category", kind.equals("company") ? 1 : 2);
            record.put("balance", REWARD);
            record.put("memo", "推荐" + (kind.equals("company") ? item.get("companyname") : item.get("fullname")));
            record.put("createtime", StubServer.now());
            income.add(0, record);
        }
    }

    /** Puts a company into the public pool. */
    public Company addPoolCompany(String name, String contact, String telephone) {
        synchronized (server) {
            return addPoolCompanyLocked(name, contact, telephone);
        }
    }

    private Company addPoolCompanyLocked(String name, String contact, String telephone) {
        Company c = new Company();
        c.id = nextId++;
        c.name = name;
        c.contact = contact;
        c.telephone = telephone;
        companies.add(c);
        return c;
    }

    // ---- referrals ----

    private static Map<String, Object> find(List<Map<String, Object>> list, int id) {
        for (Map<String, Object> item : list) {
            if (item.get("id").equals(id)) return item;
        }
        throw new Refusal("记录不存在");
    }

    private boolean companyTaken(String name, int exceptId) {
        for (Map<String, Object> item : companyReferrals) {
            if (name.equals(item.get("companyname")) && !item.get("id").equals(exceptId)) return true;
        }
        for (Company c : companies) {
            if (name.equals(c.name)) return true;
        }
        return false;
    }

    private boolean telephoneTaken(String telephone, int exceptId) {
        for (Map<String, Object> item : personReferrals) {
            if (telephone.equals(item.get("telephone")) && !item.get("id").equals(exceptId)) return true;
        }
        return server.byMobile(telephone) != null;
    }

    private Object checkCompanyName(Request req) {
        String name = req.get("companyname").trim();
        if (name.isEmpty()) throw new Refusal("请输入公司全称");
        if (companyTaken(name, 0)) throw new Refusal("该企业已被推荐或已入驻");
        return null;
    }

    private Object checkPersonTelephone(Request req) {
        String telephone = req.get("telephone").trim();
        if (!telephone.matches("1\\d{10}")) throw new Refusal("手机号不正确");
        if (telephoneTaken(telephone, 0)) throw new Refusal("该手机号已被推荐或已注册");
        return null;
    }

    /** The logged-in user, who must be the "uid" the app sends. */
    private Account referrer(Request req) {
        Account a = server.user(req);
        if (req.getInt("uid", -1) != a.id) throw new Refusal("用户不匹配");
        return a;
    }

    private Map<String, Object> companyFields(Request req, Map<String, Object> item) {
        String name = req.get("companyname").trim();
        if (name.length() < 6) throw new Refusal("公司全称不能小于6个字");
        if (req.get("contact").trim().isEmpty()) throw new Refusal("请输入负责人姓名");
        if (req.get("personnelnum").isEmpty()) throw new Refusal("请选择员工数量");
        item.put("companyname", name);
        item.put("contact", req.get("contact"));
        item.put("sex", req.get("sex"));
        item.put("telephone", req.get("telephone"));
        item.put("personnelnum", req.get("personnelnum"));
        item.put("audit", WAITING);
        return item;
    }

    private Map<String, Object> personFields(Request req, Map<String, Object> item) {
        if (req.get("fullname").trim().isEmpty()) throw new Refusal("请输入姓名");
        if (!req.get("telephone").matches("1\\d{10}")) throw new Refusal("手机号不正确");
        if (req.get("intention_jobs").trim().isEmpty()) throw new Refusal("请输入意向职位");
        item.put("fullname", req.get("fullname"));
        item.put("sex", req.get("sex"));
        item.put("telephone", req.get("telephone"));
        item.put("intention_jobs", req.get("intention_jobs"));
        item.put("audit", WAITING);
        item.put("settime_text", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return item;
    }

    private Object addCompany(Request req) {
        Account a = referrer(req);
        if (companyTaken(req.get("companyname").trim(), 0)) throw new Refusal("该企业已被推荐或已入驻");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", nextId++);
        item.put("uid", a.id);
        item.put("meNo", "");
        companyReferrals.add(0, companyFields(req, item));
        return null;
    }

    private Object addPerson(Request req) {
        Account a = referrer(req);
        if (telephoneTaken(req.get("telephone"), 0)) throw new Refusal("该手机号已被推荐或已注册");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", nextId++);
        item.put("uid", a.id);
        item.put("meno", "");
        personReferrals.add(0, personFields(req, item));
        return null;
    }

    /** Only the referrer's own rejected record may be edited; it goes back to review. */
    private Map<String, Object> ownRejected(Account a, List<Map<String, Object>> list, Request req) {
        Map<String, Object> item = find(list, req.getInt("id", -1));
        if (!item.get("uid").equals(a.id)) throw new Refusal("记录不存在");
        if (!item.get("audit").equals(REJECTED)) throw new Refusal("只能修改审核无效的推荐");
        return item;
    }

    private Object editCompany(Request req) {
        Account a = referrer(req);
        Map<String, Object> item = ownRejected(a, companyReferrals, req);
        if (companyTaken(req.get("companyname").trim(), (Integer) item.get("id"))) {
            throw new Refusal("该企业已被推荐或已入驻");
        }
        companyFields(req, item);
        // The app shows this answer's data as the message (EditRecommendedEnterprisesActivity).
        return "修改成功，请等待审核";
    }

    private Object editPerson(Request req) {
        Account a = referrer(req);
        Map<String, Object> item = ownRejected(a, personReferrals, req);
        if (telephoneTaken(req.get("telephone"), (Integer) item.get("id"))) {
            throw new Refusal("该手机号已被推荐或已注册");
        }
        personFields(req, item);
        return null;
    }

    private static <T> List<T> page(List<T> all, int page) {
        return StubServer.page(all, page, PAGE);
    }

    private Object mine(Request req, List<Map<String, Object>> list) {
        Account a = referrer(req);
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> item : list) {
            if (item.get("uid").equals(a.id)) own.add(item);
        }
        return page(own, req.getInt("page", 1));
    }

    private Object balance(Request req) {
        Account a = referrer(req);
        int category = req.getInt("category", 0);
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> record : income) {
            if (record.get("user_id").equals(a.id) && (category == 0 || record.get("category").equals(category))) {
                own.add(record);
            }
        }
        return page(own, req.getInt("page", 1));
    }

    private Object addIdCard(Request req) {
        Account a = referrer(req);
        if (req.get("idcardimage").isEmpty() || req.get("idcardimage2").isEmpty()) {
            throw new Refusal("请上传身份证正反面");
        }
        Map<String, Object> item = new LinkedHashMap<>(req.params);
        item.put("uid", a.id);
        item.put("audit", WAITING);
        idCards.add(item);
        return null;
    }

    // ---- agents ----

    private Company company(Request req) {
        int id = req.getInt("company_id", -1);
        for (Company c : companies) {
            if (c.id == id) return c;
        }
        throw new Refusal("企业不存在");
    }

    private Object agentShow(Request req) {
        Account a = server.user(req);
        int picked = 0, open = 0, deals = 0;
        for (Company c : companies) {
            if (c.consultantId == 0) open++;
            if (c.consultantId == a.id) {
                picked++;
                if (c.setMealId > 0) deals++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("uid", a.id);
        m.put("name", a.nickname);
        m.put("nickname", a.nickname);
        m.put("mobile", a.mobile);
        m.put("avatars", a.avatar);
        m.put("pick_company_num", picked);
        m.put("public_company_num", open);
        m.put("vip_company_num", deals);
        m.put("vipcount", deals);
        return m;
    }

    /** type 0: the public pool, 1: the agent's claims, 2: the agent's claims that bought a package. */
    private Object companyList(Request req) {
        Account a = referrer(req);
        int type = req.getInt("type", 0);
        String key = req.get("key").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Company c : companies) {
            boolean in = type == 0 ? c.consultantId == 0
                    : c.consultantId == a.id && (type == 1 || c.setMealId > 0);
            if (!in || (!key.isEmpty() && !c.name.contains(key))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("companyname", c.name);
            m.put("contact", c.contact);
            m.put("telephone", c.telephone);
            m.put("consultantid", c.consultantId);
            m.put("setmeal_id", c.setMealId);
            m.put("customerlist", new ArrayList<>(c.notes));
            out.add(m);
        }
        return page(out, req.getInt("page", 1));
    }

    private Object pick(Request req) {
        Account a = referrer(req);
        Company c = company(req);
        if (c.consultantId != 0) throw new Refusal("该企业已被认领");
        c.consultantId = a.id;
        return null;
    }

    private Object drop(Request req) {
        Account a = referrer(req);
        Company c = company(req);
        if (c.consultantId != a.id) throw new Refusal("不是您认领的企业");
        c.consultantId = 0;
        c.notes.clear();
        return null;
    }

    private Object addNote(Request req) {
        Account a = referrer(req);
        Company c = company(req);
        if (c.consultantId != a.id) throw new Refusal("不是您认领的企业");
        if (req.get("rcontent").trim().isEmpty()) throw new Refusal("请输入销售记录");
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("rcontent", req.get("rcontent"));
        note.put("addtime_text", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.notes.add(0, note);
        return null;
    }
}
