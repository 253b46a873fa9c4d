// Stand-in for the app's backend (the real server can't be had here): the "My" page's account data
// (profile, coins, task-wallet balance), agent applications, the enterprise's money log, the orders
// for a VIP plan, a training or a resume download (created unpaid; only the payment side, a test's
// own call, marks one paid) and the sign the IM service accepts.
package stubs.server;

import com.tencent.imsdk.v2.IMCloud;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyApi {
    /** Order types (the order_type of the shared order list; TasksApi.RECHARGE_ORDER is 4). */
    public static final int SETMEAL_ORDER = 1, TRAIN_ORDER = 2, DOWNRESUME_ORDER = 3;
    /** Money log types of api/company/moneyLogList: 1 recharges, 2 spending, 3 payments (the orders). */
    public static final int RECHARGE_LOG = 1, SPENDING_LOG = 2, PAYMENT_LOG = 3;
    /** The VIP plan (setmeal 2): its yearly price in yuan and length. */
    public static final int VIP_SETMEAL = 2, VIP_PRICE = 1200;
    public static final long YEAR = 365L * 24 * 3600;
    private static final int PAGE = 15;

    private final StubServer server;
    private final CompanyApi companies;
    private final TasksApi tasks;
    /** Agent applications by account id (is_agent 1 once applied; audit 0 pending, 1 passed, 2 rejected). */
    public final Map<Integer, Map<String, Object>> agents = new LinkedHashMap<>();
    /** Coin recharges and spending of each account (type, memo, amount, createtime). */
    public final List<Map<String, Object>> moneyLogs = new ArrayList<>();
    private int nextId = 1;

    public MyApi(StubServer server, CompanyApi companies, TasksApi tasks) {
        this.server = server;
        this.companies = companies;
        this.tasks = tasks;
    }

    /** Adds the endpoints; returns this, so a test can keep it for the Java API. */
    public MyApi register() {
        server.on("api/inter/my_info", "ok", this::myInfo);
        server.on("api/my/getUserInfo", "ok", r -> Map.of("userinfo", server.user(r).userinfo()));
        server.on("api/Agent/is_agent", "ok", this::isAgent);
        server.on("api/Agent/Agent_add", "提交成功", this::addAgent);
        server.on("api/company/moneyLogList", "ok", this::moneyLogList);
        server.on("api/order/setmeal_pay", "下单成功", this::setmealPay);
        server.on("api/order/company_setmeal_order", "ok", this::setmealOrder);
        server.on("api/order/train_pay", "下单成功", r -> order(r, TRAIN_ORDER, "train_id"));
        server.on("api/order/downresume_pay", "下单成功", r -> order(r, DOWNRESUME_ORDER, "rid"));
        server.on("api/Im/check_im_user", "ok", this::checkImUser);
        return this;
    }

    // ---- Java API for tests: what the payment side and the staff do ----

    /** The payment channel reports the order paid: a VIP order makes the company VIP for a year more. */
    public void orderPaid(String oid) {
        synchronized (server) {
            Map<String, Object> o = findOrder(oid);
            if (!"created".equals(o.get("status"))) throw new IllegalStateException("order not unpaid " + oid);
            o.put("status", "paid");
            o.put("paytime", StubServer.now());
            if (o.get("order_type").equals(SETMEAL_ORDER)) {
                CompanyApi.Company c = companyById((Integer) o.get("company_id"));
                long from = Math.max(StubServer.now(), c.setmealId() == VIP_SETMEAL ? parseLong(c.get("setmeal_endtime")) : 0);
                c.info.put("setmeal_id", VIP_SETMEAL);
                c.info.put("setmeal_endtime", String.valueOf(from + YEAR));
                o.put("setmeal_endtime", from + YEAR);
            }
        }
    }

    /** A coin recharge (RECHARGE_LOG) or spending (SPENDING_LOG) of the account. */
    public Map<String, Object> addMoneyLog(int uid, int type, String memo, int amount) {
        synchronized (server) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", nextId++);
            m.put("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "L" + m.get("id"));
            m.put("user_id", uid);
            m.put("type", type);
            m.put("memo", memo);
            m.put("amount", amount);
            m.put("createtime", StubServer.now());
            moneyLogs.add(0, m);
            return m;
        }
    }

    /** The orders of the account, newest first. */
    public List<Map<String, Object>> ordersOf(int uid) {
        synchronized (server) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : tasks.orders) {
                if (o.get("user_id").equals(uid) && !o.get("order_type").equals(TasksApi.RECHARGE_ORDER)) out.add(o);
            }
            return out;
        }
    }

    // ---- account ----

    private Object myInfo(Request req) {
        Account a = server.user(req);
        Map<String, Object> m = new LinkedHashMap<>(a.userinfo());
        m.remove("token");
        m.put("gender", a.profile.getOrDefault("gender", "0")); // an account's gender column starts at 0
        m.put("birthday", a.profile.get("birthday"));
        m.put("balance", tasks.balance(a.id).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        return m;
    }

    private Object isAgent(Request req) {
        Account a = server.user(req);
        Map<String, Object> agent = agents.get(a.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_agent", agent == null ? 0 : 1);
        m.put("audit", agent == null ? 0 : agent.get("audit"));
        return m;
    }

    private Object addAgent(Request req) {
        Account a = server.user(req);
        if (req.getInt("uid", -1) != a.id) throw new Refusal("用户不匹配");
        if (agents.containsKey(a.id)) throw new Refusal("您已提交过申请");
        String[] required = {"fullname", "请输入姓名", "birthday", "请输入选择生日", "telephone", "请输入11位手机号码",
                "experience", "请输入销售工作经验"};
        for (int i = 0; i < required.length; i += 2) {
            if (req.get(required[i]).trim().isEmpty()) throw new Refusal(required[i + 1]);
        }
        Map<String, Object> m = new LinkedHashMap<>(req.params);
        m.put("audit", 0);
        m.put("createtime", StubServer.now());
        agents.put(a.id, m);
        return null;
    }

    // ---- money and orders ----

    private Object moneyLogList(Request req) {
        Account a = server.user(req);
        int type = req.getInt("type", RECHARGE_LOG);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (type == PAYMENT_LOG) {
            rows.addAll(ordersOf(a.id));
        } else {
            for (Map<String, Object> m : moneyLogs) {
                if (m.get("user_id").equals(a.id) && m.get("type").equals(type)) rows.add(m);
            }
        }
        return StubServer.page(rows, req.getInt("page", 1), PAGE);
    }

    /** The VIP plan for the account's own company, at the plan's price. */
    private Object setmealPay(Request req) {
        Account a = server.user(req);
        CompanyApi.Company c = companies.companyOf(a);
        if (c == null || req.getInt("company_id", -1) != c.id) throw new Refusal("请先绑定企业");
        if (new BigDecimal(VIP_PRICE).compareTo(amount(req)) != 0) throw new Refusal("金额不正确");
        Map<String, Object> o = newOrder(req, a, SETMEAL_ORDER);
        o.put("company_id", c.id);
        o.put("setmeal_id", VIP_SETMEAL);
        return payInfo(o);
    }

    private Object order(Request req, int type, String itemKey) {
        Account a = server.user(req);
        if (amount(req).signum() <= 0) throw new Refusal("请输入金额");
        if (req.getInt(itemKey, 0) <= 0) throw new Refusal("参数错误");
        Map<String, Object> o = newOrder(req, a, type);
        o.put(itemKey, req.getInt(itemKey, 0));
        Map<?, ?> info = (Map<?, ?>) payInfo(o);
        // the training and resume pay dialogs hand the Alipay order string (the data itself) to Alipay
        return "alipay".equals(o.get("paytype")) ? info.get("alipay") : info;
    }

    private Object setmealOrder(Request req) {
        Account a = server.user(req);
        Map<String, Object> o = findOrder(req.get("oid"));
        if (!o.get("user_id").equals(a.id)) throw new Refusal("订单不存在");
        return o;
    }

    private Map<String, Object> newOrder(Request req, Account a, int type) {
        if (req.getInt("uid", -1) != a.id) throw new Refusal("用户不匹配");
        String paytype = req.get("paytype");
        if (!List.of("wechat", "alipay", "bank").contains(paytype)) throw new Refusal("不支持的支付方式");
        String oid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "M" + (nextId++);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", nextId++);
        o.put("user_id", a.id);
        o.put("order_type", type);
        o.put("oid", oid);
        o.put("orderid", oid);
        o.put("paytype", paytype);
        o.put("amount", amount(req));
        o.put("payamount", amount(req));
        o.put("status", "created");
        o.put("createtime", StubServer.now());
        o.put("paytime", null);
        tasks.orders.add(0, o);
        return o;
    }

    /** What the app hands to the payment channel of the order's paytype (the VIP page reads the Alipay order string under "alipay"). */
    private static Object payInfo(Map<String, Object> o) {
        String oid = (String) o.get("oid");
        Map<String, Object> info = new LinkedHashMap<>();
        switch ((String) o.get("paytype")) {
            case "wechat":
                info.put("appid", "");
                info.put("partnerid", "");
                info.put("prepayid", oid);
                info.put("package", "Sign=WXPay");
                info.put("noncestr", Integer.toHexString(oid.hashCode()));
                info.put("timestamp", String.valueOf(StubServer.now()));
                info.put("sign", "");
                break;
            case "alipay":
                info.put("alipay", "out_trade_no=" + oid + "&total_amount=" + o.get("amount"));
                break;
            default:
                break;
        }
        info.put("oid", oid);
        return info;
    }

    private Map<String, Object> findOrder(String oid) {
        for (Map<String, Object> o : tasks.orders) {
            if (oid.equals(o.get("oid"))) return o;
        }
        throw new Refusal("订单不存在");
    }

    private CompanyApi.Company companyById(int id) {
        for (CompanyApi.Company c : companies.companies) {
            if (c.id == id) return c;
        }
        throw new Refusal("企业不存在");
    }

    private static BigDecimal amount(Request req) {
        try {
            return new BigDecimal(req.get("amount").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("请输入金额");
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- IM ----

    /** The account exists (its uid and nickname); for one's own uid also the sign the IM service accepts. */
    private Object checkImUser(Request req) {
        Account me = server.user(req);
        int uid = req.getInt("uid", 0);
        for (Account a : server.accounts) {
            if (a.id == uid) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("uid", a.id);
                m.put("nickname", a.nickname);
                m.put("usersign", uid == me.id ? IMCloud.get().userSig(String.valueOf(uid)) : null);
                return m;
            }
        }
        throw new Refusal("该用户不存在");
    }
}
