/*
 * Binds an object with keys alipay and oid; the alipay value is kept as an unparsed string and
 * nothing here links it to oid.
 */
package com.rennonix.yepin.bean.enterprise.vip;

import com.alibaba.fastjson.annotation.JSONField;

public class AliPay {
    @JSONField(name = "alipay")
    private String aliPay;
    private String oid;

    public String getAliPay() {
        return aliPay;
    }

    public String getOid() {
        return oid;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
