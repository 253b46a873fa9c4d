// Stand-in for the app's backend (the real server can't be had here): tasks that companies release
// and seekers sign up for, with their review and completion states; the task wallet of each account
// (balance, recharge orders, bank cards, withdrawals) and the identity check a withdrawal needs.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TasksApi {
    /** Release states (the "type" of api/task/releaseList): 1 under review, 2 running, 3 completed. */
    public static final int REVIEWING = 1, RUNNING = 2, COMPLETED = 3;
    /** Participant states: 1 signed up, 3 taken on by the company (the invite in the app). */
    public static final int SIGNED_UP = 1, TAKEN_ON = 3;
    /** Order type of a task-wallet recharge (api/order/recharge_list order_type). */
    public static final int RECHARGE_ORDER = 4;
    private static final int PAGE = 15;

    /** One released task. */
    public static class Task {
        public int id;
        public int companyId;
        public int userId; // the account that released it
        public int state = REVIEWING;
        public final Map<String, Object> fields = new LinkedHashMap<>();
        /** Participants by account id, in sign-up order, with their state. */
        public final Map<Integer, Integer> participants = new LinkedHashMap<>();
        public long createTime;
    }

    private final StubServer server;
    private final ReferralsApi referrals;
    private final CompanyApi companies;
    public final List<Map<String, Object>> categories = new ArrayList<>();
    public final List<Map<String, Object>> banks = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>();
    /** Task-wallet balance of each account, in yuan. */
    public final Map<Integer, BigDecimal> wallets = new LinkedHashMap<>();
    public final List<Map<String, Object>> cards = new ArrayList<>();
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    private int nextId = 1;
    private int nextTaskId = 1;

    public TasksApi(StubServer server, ReferralsApi referrals, CompanyApi companies) {
        this.server = server;
        this.referrals = referrals;
        this.companies = companies;
        JSONObject data = JSON.parseObject(StubServer.readResource("/stubs/server/tasks.json"));
        for (Object o : data.getJSONArray("categories")) categories.add(((JSONObject) o).getInnerMap());
        for (Object o : data.getJSONArray("banks")) banks.add(((JSONObject) o).getInnerMap());
    }

    /** Adds the endpoints; returns this, so a test can keep it for the Java API. */
    public TasksApi register() {
        server.on("api/task/category", "ok", r -> categories);
        server.on("api/task/getIndexTask", "ok", this::index);
        server.on("api/task/taskList", "ok", this::myTasks);
        server.on("api/task/taskDetail", "ok", this::detail);
        server.on("api/task/taskApply", "报名成功", this::apply);
        server.on("api/task/postTask", "发布成功，请等待审核", this::post);
        server.on("api/task/releaseList", "ok", this::releaseList);
        server.on("api/task/taskParticipationList", "ok", this::participationList);
        server.on("api/task/setUserTaskStatus", "邀请成功", this::takeOn);
        server.on("api/task/missionCompleted", "任务已完成", this::complete);
        server.on("api/Taskwallet/balance", "ok", r -> money(balance(server.user(r).id)));
        server.on("api/taskwallet/bank_info", "ok", r -> banks);
        server.on("api/taskwallet/bank_card_list", "ok", r -> page(own(cards, server.user(r).id), r));
        server.on("api/taskwallet/add_bank_card", "添加成功", this::addCard);
        server.on("api/taskwallet/delete_bank_card", "删除成功", this::deleteCard);
        server.on("api/taskwallet/withdraw", "提现申请已提交", this::withdraw);
        server.on("api/taskwallet/withdraw_record", "ok", r -> page(own(withdrawals, server.user(r).id), r));
        server.on("api/Reference/is_referrer", "ok", this::isReferrer);
        server.on("api/order/charge_pay", "下单成功", this::chargePay);
        server.on("api/order/recharge_list", "ok", this::rechargeList);
        return this;
    }

    // ---- Java API for tests: what the reviewers and the payment side do ----

    /** The reviewer passes a released task: seekers can now find it and sign up. */
    public void approve(int taskId) {
        synchronized (server) {
            find(taskId).state = RUNNING;
        }
    }

    /** The reviewer decides on the account's last ID-card submission (ReferralsApi.VALID = 1 passes). */
    public void reviewIdCard(int uid, int audit) {
        synchronized (server) {
            Map<String, Object> card = idCard(uid);
            if (card == null) throw new IllegalStateException("no ID card from " + uid);
            card.put("audit", audit);
        }
    }

    /** The payment channel reports the order paid: the recharge reaches the task wallet. */
    public void orderPaid(String orderid) {
        synchronized (server) {
            for (Map<String, Object> o : orders) {
                if (o.get("orderid").equals(orderid) && o.get("status").equals("created")) {
                    o.put("status", "paid");
                    o.put("paytime", StubServer.now());
                    int uid = (Integer) o.get("user_id");
                    wallets.put(uid, balance(uid).add((BigDecimal) o.get("amount")));
                    return;
                }
            }
            throw new IllegalStateException("no unpaid order " + orderid);
        }
    }

    public BigDecimal balance(int uid) {
        return wallets.getOrDefault(uid, BigDecimal.ZERO);
    }

    // ---- tasks ----

    private Task find(int id) {
        for (Task t : tasks) {
            if (t.id == id) return t;
        }
        throw new Refusal("任务不存在");
    }

    private Object post(Request req) {
        Account a = server.user(req);
        String[] required = {"name", "请输入标题", "district", "请选择工作地点", "address", "请输入详细地址",
                "description", "请输入任务描述", "task_claim", "请输入任务内容", "task_condition", "请输入完成条件"};
        for (int i = 0; i < required.length; i += 2) {
            if (req.get(required[i]).trim().isEmpty()) throw new Refusal(required[i + 1]);
        }
        int type = req.getInt("task_type", 0);
        if (type != 1 && type != 2) throw new Refusal("请选择类型");
        long start = parseLong(req.get("start_time")), end = parseLong(req.get("end_time"));
        if (start <= 0 || end < start) throw new Refusal("请选择正确的起止时间");
        if (!req.get("district").matches("\\d+\\.\\d+")) throw new Refusal("请选择工作地点");
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.get("amount").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("请输入正确的任务金额");
        }
        if (amount.signum() <= 0) throw new Refusal("请输入正确的任务金额");
        if (balance(a.id).compareTo(amount) < 0) throw new Refusal("账户余额不足，请先充值");
        // The amount is held from the wallet until the task is done.
        wallets.put(a.id, balance(a.id).subtract(amount));
        CompanyApi.Company c = companies.own(req);
        Task t = new Task();
        t.id = nextTaskId++;
        t.companyId = c.id;
        t.userId = a.id;
        t.createTime = StubServer.now();
        for (String k : new String[]{"name", "district", "district_cn", "address", "phone", "description",
                "task_claim", "task_condition"}) {
            t.fields.put(k, req.get(k));
        }
        t.fields.put("task_type", type);
        t.fields.put("amount", amount);
        t.fields.put("start_time", start);
        t.fields.put("end_time", end);
        t.fields.put("category_id", req.getInt("category_id", 0));
        tasks.add(0, t);
        return null;
    }

    /** The task as the app's Task bean reads it, seen by the given account (0 when none). */
    private Map<String, Object> view(Task t, int viewer) {
        Map<String, Object> m = new LinkedHashMap<>(t.fields);
        CompanyApi.Company c = companyById(t.companyId);
        m.put("id", t.id);
        m.put("company_id", t.companyId);
        m.put("user_id", t.userId);
        m.put("companyname", c == null ? "" : c.get("companyname"));
        m.put("trade_cn", c == null ? "" : c.get("trade_cn"));
        m.put("headimg", c == null ? "" : c.get("logo"));
        m.put("check_status", t.state == REVIEWING ? 0 : 1);
        m.put("create_time", t.createTime);
        m.put("create_time_text", date(t.createTime));
        m.put("start_time_text", date((Long) t.fields.get("start_time")));
        m.put("end_time_text", date((Long) t.fields.get("end_time")));
        m.put("participation_all_num", t.participants.size());
        int taken = 0;
        for (int s : t.participants.values()) {
            if (s == TAKEN_ON) taken++;
        }
        m.put("participation_num", taken);
        Integer mine = t.participants.get(viewer);
        m.put("task_complete_type", t.state == COMPLETED && mine != null && mine == TAKEN_ON ? 3 : 0);
        // Sign-up is open to a seeker who has not signed up, while the task runs.
        m.put("signUp", t.state == RUNNING && viewer != 0 && viewer != t.userId && mine == null);
        // The publisher can finish a running task.
        m.put("finish_btn", t.state == RUNNING && viewer == t.userId ? 1 : 0);
        return m;
    }

    private CompanyApi.Company companyById(int id) {
        for (CompanyApi.Company c : companies.companies) {
            if (c.id == id) return c;
        }
        return null;
    }

    private int viewer(Request req) {
        try {
            return server.user(req).id;
        } catch (Refusal r) {
            return 0;
        }
    }

    /** Running tasks for the task hall and search: by category, type and keyword. */
    private Object index(Request req) {
        int viewer = viewer(req);
        int category = req.getInt("category_id", 0), type = req.getInt("task_type", 0);
        String key = req.get("key").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Task t : tasks) {
            if (t.state != RUNNING) continue;
            if (category != 0 && !t.fields.get("category_id").equals(category)) continue;
            if (type != 0 && !t.fields.get("task_type").equals(type)) continue;
            if (!key.isEmpty() && !(t.fields.get("name") + " " + t.fields.get("description")).contains(key)) continue;
            list.add(view(t, viewer));
        }
        return page(list, req);
    }

    /** The seeker's tasks: all signed up (no type), 2 still running, 3 completed. */
    private Object myTasks(Request req) {
        Account a = server.user(req);
        int type = req.getInt("type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Task t : tasks) {
            if (!t.participants.containsKey(a.id)) continue;
            if (type == COMPLETED && t.state != COMPLETED) continue;
            if (type == RUNNING && t.state == COMPLETED) continue;
            list.add(view(t, a.id));
        }
        return page(list, req);
    }

    private Object detail(Request req) {
        return view(find(req.getInt("task_id", -1)), viewer(req));
    }

    private Object apply(Request req) {
        Account a = server.user(req);
        if (req.getInt("user_id", -1) != a.id) throw new Refusal("用户不匹配");
        Task t = find(req.getInt("task_id", -1));
        if (t.state != RUNNING) throw new Refusal("该任务暂不可报名");
        if (t.userId == a.id) throw new Refusal("不能报名自己发布的任务");
        if (t.participants.containsKey(a.id)) throw new Refusal("您已报名该任务");
        String phones = (String) t.fields.get("phone");
        if (!phones.isEmpty() && !List.of(phones.split(",")).contains(a.mobile)) {
            throw new Refusal("该任务只限指定人员报名");
        }
        t.participants.put(a.id, SIGNED_UP);
        return null;
    }

    private Task ownTask(Request req) {
        Account a = server.user(req);
        Task t = find(req.getInt("task_id", -1));
        if (t.userId != a.id) throw new Refusal("无权操作该任务");
        return t;
    }

    /** The released tasks of a company (all companies when no company_id) in one state. */
    private Object releaseList(Request req) {
        int viewer = viewer(req);
        int company = req.getInt("company_id", 0), type = req.getInt("type", RUNNING);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Task t : tasks) {
            if (t.state != type || (company != 0 && t.companyId != company)) continue;
            list.add(view(t, viewer));
        }
        return page(list, req);
    }

    private Object participationList(Request req) {
        Task t = ownTask(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> p : t.participants.entrySet()) {
            Account a = account(p.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", a.id);
            m.put("fullname", a.profile.getOrDefault("fullname", a.nickname));
            m.put("sex", parseInt(a.profile.get("sex")));
            m.put("age", a.profile.getOrDefault("age", ""));
            m.put("photo_img", a.avatar);
            m.put("education_cn", a.profile.getOrDefault("education_cn", ""));
            m.put("experience_cn", a.profile.getOrDefault("experience_cn", ""));
            m.put("wage_cn", a.profile.getOrDefault("wage_cn", ""));
            m.put("intention_jobs", a.profile.getOrDefault("intention_jobs", ""));
            m.put("district_cn", a.profile.getOrDefault("district_cn", ""));
            m.put("status", p.getValue());
            m.put("status_cn", p.getValue() == TAKEN_ON ? "已邀请" : "已报名");
            list.add(m);
        }
        return page(list, req);
    }

    private Object takeOn(Request req) {
        Task t = ownTask(req);
        int uid = req.getInt("user_id", -1);
        if (!t.participants.containsKey(uid)) throw new Refusal("该用户未报名");
        if (t.state != RUNNING) throw new Refusal("任务不在进行中");
        t.participants.put(uid, TAKEN_ON);
        return null;
    }

    /**
     * Finishes the task: each participant taken on is paid the amount, from the amount held at release
     * and then from the company's wallet; an amount held and not paid out returns to the wallet.
     */
    private Object complete(Request req) {
        Task t = ownTask(req);
        if (t.state != RUNNING) throw new Refusal("任务不在进行中");
        BigDecimal amount = (BigDecimal) t.fields.get("amount");
        List<Integer> paid = new ArrayList<>();
        for (Map.Entry<Integer, Integer> p : t.participants.entrySet()) {
            if (p.getValue() == TAKEN_ON) paid.add(p.getKey());
        }
        BigDecimal left = balance(t.userId).add(amount).subtract(amount.multiply(BigDecimal.valueOf(paid.size())));
        if (left.signum() < 0) throw new Refusal("账户余额不足，请先充值");
        wallets.put(t.userId, left);
        for (int uid : paid) wallets.put(uid, balance(uid).add(amount));
        t.state = COMPLETED;
        return null;
    }

    // ---- wallet ----

    private Object addCard(Request req) {
        Account a = server.user(req);
        if (req.get("bank_card_name").trim().isEmpty()) throw new Refusal("请输入持卡人姓名");
        String number = req.get("bank_card_number").replace(" ", "");
        if (!number.matches("\\d{12,19}")) throw new Refusal("请输入正确的卡号");
        String bank = req.get("bank_card_Bank");
        boolean known = false;
        for (Map<String, Object> b : banks) known |= bank.equals(b.get("bank_name"));
        if (!known) throw new Refusal("请选择开户银行");
        for (Map<String, Object> c : own(cards, a.id)) {
            if (number.equals(c.get("bank_card_number"))) throw new Refusal("该银行卡已添加");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", nextId++);
        card.put("user_id", a.id);
        card.put("bank_card_name", req.get("bank_card_name").trim());
        card.put("bank_card_number", number);
        card.put("bank_card_Bank", bank);
        card.put("bank_network", req.get("bank_network"));
        card.put("bank_icon", "");
        card.put("contact_phone", a.mobile);
        card.put("check_status", "1");
        card.put("create_time", StubServer.now());
        cards.add(card);
        return null;
    }

    private Object deleteCard(Request req) {
        Account a = server.user(req);
        int id = req.getInt("id", -1);
        for (Map<String, Object> c : own(cards, a.id)) {
            if (c.get("id").equals(id)) {
                cards.remove(c);
                return null;
            }
        }
        throw new Refusal("银行卡不存在");
    }

    private Map<String, Object> idCard(int uid) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : referrals.idCards) {
            if (c.get("uid").equals(uid)) last = c;
        }
        return last;
    }

    private Object isReferrer(Request req) {
        Account a = server.user(req);
        if (req.getInt("uid", -1) != a.id) throw new Refusal("用户不匹配");
        Map<String, Object> card = idCard(a.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isReferrer", card == null ? 0 : 1);
        m.put("audit", card == null ? 0 : card.get("audit"));
        m.put("idcardimage", card == null ? "" : card.get("idcardimage"));
        m.put("idcardimage2", card == null ? "" : card.get("idcardimage2"));
        return m;
    }

    private Object withdraw(Request req) {
        Account a = server.user(req);
        Map<String, Object> idCard = idCard(a.id);
        if (idCard == null || !idCard.get("audit").equals(ReferralsApi.VALID)) {
            throw new Refusal("提现需要先通过身份证审核");
        }
        BigDecimal quota;
        try {
            quota = new BigDecimal(req.get("tx_quota").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("请输入提现金额");
        }
        if (quota.signum() <= 0) throw new Refusal("请输入提现金额");
        if (quota.compareTo(balance(a.id)) > 0) throw new Refusal("余额不足");
        Map<String, Object> card = null;
        for (Map<String, Object> c : own(cards, a.id)) {
            if (c.get("bank_card_number").equals(req.get("bank_card_number"))) card = c;
        }
        if (card == null) throw new Refusal("请选择银行卡");
        wallets.put(a.id, balance(a.id).subtract(quota));
        Map<String, Object> w = new LinkedHashMap<>();
        long now = StubServer.now();
        w.put("id", nextId++);
        w.put("user_id", a.id);
        w.put("tx_quota", quota);
        w.put("tx_time", now);
        w.put("tx_time_text", date(now));
        w.put("bank_card_number", card.get("bank_card_number"));
        w.put("bank_card_Bank", card.get("bank_card_Bank"));
        w.put("bank_card_name", card.get("bank_card_name"));
        w.put("status", 0);
        w.put("check_status", 0);
        w.put("create_time", now);
        w.put("create_time_text", date(now));
        withdrawals.add(0, w);
        return null;
    }

    // ---- recharge orders ----

    private Object chargePay(Request req) {
        Account a = server.user(req);
        if (req.getInt("uid", -1) != a.id) throw new Refusal("用户不匹配");
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.get("amount").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("请输入金额");
        }
        if (amount.signum() <= 0) throw new Refusal("请输入金额");
        String paytype = req.get("paytype");
        if (!List.of("wechat", "alipay", "bank").contains(paytype)) throw new Refusal("不支持的支付方式");
        Map<String, Object> o = new LinkedHashMap<>();
        String orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        o.put("id", nextId++);
        o.put("user_id", a.id);
        o.put("order_type", RECHARGE_ORDER);
        o.put("orderid", orderid);
        o.put("paytype", paytype);
        o.put("amount", amount.setScale(2, RoundingMode.HALF_UP));
        o.put("status", "created");
        o.put("createtime", StubServer.now());
        o.put("paytime", null);
        orders.add(0, o);
        switch (paytype) {
            // For WeChat, appid, partnerid and sign are left empty, and prepayid is only the local
            // order id. The WeChat SDK therefore gets nothing it can pay with. A real WeChat app
            // payment needs an app id, a merchant id, a prepay id issued by WeChat's unified order
            // and a signature over these fields.
            case "wechat": {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("appid", "");
                info.put("partnerid", "");
                info.put("prepayid", orderid);
                info.put("package", "Sign=WXPay");
                info.put("noncestr", Integer.toHexString(orderid.hashCode()));
                info.put("timestamp", String.valueOf(StubServer.now()));
                info.put("sign", "");
                info.put("oid", orderid);
                return info;
            }
            case "alipay":
                // The Alipay reply is just two unsigned pairs. A real Alipay app-payment order
                // string also carries the app id, the order content and a signature, which the
                // Alipay SDK needs to start a payment.
                return "out_trade_no=" + orderid + "&total_amount=" + o.get("amount");
            default:
                return o;
        }
    }

    private Object rechargeList(Request req) {
        Account a = server.user(req);
        int type = req.getInt("order_type", RECHARGE_ORDER);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (o.get("user_id").equals(a.id) && o.get("order_type").equals(type)) list.add(o);
        }
        return page(list, req);
    }

    // ---- helpers ----

    private Account account(int id) {
        for (Account a : server.accounts) {
            if (a.id == id) return a;
        }
        throw new Refusal("用户不存在");
    }

    private static List<Map<String, Object>> own(List<Map<String, Object>> rows, int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (r.get("user_id").equals(uid)) out.add(r);
        }
        return out;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request req) {
        return StubServer.page(rows, req.getInt("page", 1), PAGE);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
