/*
 * Holds one order, with createtime, payamount and setmeal_endtime keys mapped by @JSONField to
 * camel-case fields and oid and status bound by name.
 */
package com.rennonix.yepin.bean.enterprise.vip;

import com.alibaba.fastjson.annotation.JSONField;

public class VipOrder {
    @JSONField(name = "createtime")
    private long createTime;
    private String oid;
    /**
     * A double, so sums carry binary rounding; adding 0.1 and 0.2 gives 0.30000000000000004.
     */
    @JSONField(name = "payamount")
    private double payAmount;
    @JSONField(name = "setmeal_endtime")
    private long setMealEndTime;
    /**
     * status is a plain String with no set of allowed values enforced here.
     */
    private String status;

    public long getCreateTime() {
        return createTime;
    }

    public String getOid() {
        return oid;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public long getSetMealEndTime() {
        return setMealEndTime;
    }

    public String getStatus() {
        return status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setSetMealEndTime(long setMealEndTime) {
        this.setMealEndTime = setMealEndTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
