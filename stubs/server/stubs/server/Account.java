// Stand-in for the app's backend (the real server can't be had here): one user account in memory.
package stubs.server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/** A registered user. Fields are public and plain; the server holds them in its state. */
public class Account {
    public static final int TOKEN_LIFE = 2592000; // seconds a login token is valid

    public int id;
    public String username;
    public String mobile;
    public String password;
    public String nickname;
    public int groupId;
    public String avatar = "";
    public int score;
    public String money = "0.00";
    public String currentCn = "";
    public String token = "";
    public long createtime;
    public long logintime;
    /** Logins through the login endpoints (register and test shortcuts do not count). */
    public int logins;
    /** Profile fields last sent through api/user/profile. */
    public final Map<String, String> profile = new LinkedHashMap<>();

    /** Pays the coins from money, the balance the app shows as coins; refuses when it holds fewer. */
    public void pay(int coins) {
        BigDecimal left = new BigDecimal(money).subtract(BigDecimal.valueOf(coins));
        if (left.signum() < 0) throw new Refusal("椰豆不足，请先充值");
        money = left.toPlainString();
    }

    /** The "userinfo" object the app reads after register and login. */
    public Map<String, Object> userinfo() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("user_id", id);
        m.put("username", username);
        m.put("nickname", nickname);
        m.put("mobile", mobile);
        m.put("avatar", avatar);
        m.put("app_avatar", avatar); // the app's copy of the avatar (register screens read it)
        m.put("score", score);
        m.put("money", money);
        m.put("token", token);
        m.put("createtime", createtime);
        m.put("expiretime", logintime + TOKEN_LIFE);
        m.put("expires_in", TOKEN_LIFE);
        m.put("group_id", groupId);
        m.put("usersign", "sig" + id + "_" + (token.length() > 8 ? token.substring(0, 8) : token));
        m.put("current_cn", currentCn);
        return m;
    }
}
