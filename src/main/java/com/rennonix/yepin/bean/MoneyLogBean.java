/*
 * Represents one payment log record parsed from JSON through fastjson @JSONField key names,
 * exposed by plain getters and setters. Numeric fields mix types: amount is float, payamount a
 * nullable Integer and createtime a long. memo, updatetime and paytime are held as Object, so they
 * keep whatever value the parser produces for those keys.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MoneyLogBean {

    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "user_id")
    private Integer userId;
    @JSONField(name = "paytype")
    private String paytype;
    /**
     * amount is a float, so decimal sums are stored in binary floating point and values such as
     * 0.1 are not exact; payamount beside it is a separate boxed Integer.
     */
    @JSONField(name = "amount")
    private float amount;
    @JSONField(name = "payamount")
    private Integer payamount;
    @JSONField(name = "ip")
    private String ip;
    /**
     * Typed as Object: the stored value is whatever fastjson produces for the key, such as a
     * String, a number, a JSONObject or null, so callers need an instanceof check before casting.
     */
    @JSONField(name = "memo")
    private Object memo;
    /**
     * createtime is a primitive long, so a missing key reads 0 rather than null.
     */
    @JSONField(name = "createtime")
    private long createtime;
    @JSONField(name = "updatetime")
    private Object updatetime;
    @JSONField(name = "paytime")
    private Object paytime;
    @JSONField(name = "orderid")
    private String orderid;
    /**
     * status is kept as a string, not a number, so comparisons against it need string equality.
     */
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "useragent")
    private String useragent;

    public float getAmount() {
        return amount;
    }

    public long getCreatetime() {
        return createtime;
    }

    public Integer getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public Object getMemo() {
        return memo;
    }

    public String getOrderid() {
        return orderid;
    }

    public Integer getPayamount() {
        return payamount;
    }

    public Object getPaytime() {
        return paytime;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getStatus() {
        return status;
    }

    public Object getUpdatetime() {
        return updatetime;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUseragent() {
        return useragent;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMemo(Object memo) {
        this.memo = memo;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPayamount(Integer payamount) {
        this.payamount = payamount;
    }

    public void setPaytime(Object paytime) {
        this.paytime = paytime;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatetime(Object updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }
}
