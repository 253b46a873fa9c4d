/*
 * Groups two lists of ServiceDomain bound by fastjson to my_personal_server and
 * my_personal_server_other, with the same shape as EnterpriseServerDomain but personal keys. The
 * accessors pass the list references through unchanged.
 */
package com.rennonix.yepin.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

import java.util.List;

public class PersonServiceDomain extends BaseCustomViewModel {


    /**
     * A missing key leaves its list null instead of empty, so iterate only after a null check.
     */
    @JSONField(name = "my_personal_server")
    private List<ServiceDomain> myPersonalServer;
    @JSONField(name = "my_personal_server_other")
    private List<ServiceDomain> myPersonalServerOther;

    public List<ServiceDomain> getMyPersonalServer() {
        return myPersonalServer;
    }

    public List<ServiceDomain> getMyPersonalServerOther() {
        return myPersonalServerOther;
    }

    public void setMyPersonalServer(List<ServiceDomain> myPersonalServer) {
        this.myPersonalServer = myPersonalServer;
    }

    public void setMyPersonalServerOther(List<ServiceDomain> myPersonalServerOther) {
        this.myPersonalServerOther = myPersonalServerOther;
    }
}
