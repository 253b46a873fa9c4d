/*
 * Holds one object whose two image strings come from keys idcardimage and idcardimage2, while
 * audit and isReferrer bind by name as ints; nothing here interprets their values.
 */
package com.rennonix.yepin.bean.user;

import com.alibaba.fastjson.annotation.JSONField;

public class Referrer {

    private int audit;
    @JSONField(name = "idcardimage")
    private String idCardImage;
    @JSONField(name = "idcardimage2")
    private String idCardImage2;
    /**
     * With no annotation, the key comes from the getter getIsReferrer, giving the property name
     * isReferrer.
     */
    private int isReferrer;

    public int getAudit() {
        return audit;
    }

    public String getIdCardImage() {
        return idCardImage;
    }

    public String getIdCardImage2() {
        return idCardImage2;
    }

    public int getIsReferrer() {
        return isReferrer;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setIdCardImage(String idCardImage) {
        this.idCardImage = idCardImage;
    }

    public void setIdCardImage2(String idCardImage2) {
        this.idCardImage2 = idCardImage2;
    }

    public void setIsReferrer(int isReferrer) {
        this.isReferrer = isReferrer;
    }
}
