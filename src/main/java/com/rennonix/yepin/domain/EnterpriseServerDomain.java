/*
 * Groups two lists of ServiceDomain that fastjson decodes from the keys my_company_server and
 * my_company_server_other. Its plain accessors store and return the same list instances.
 */
package com.rennonix.yepin.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

import java.util.List;

public class EnterpriseServerDomain extends BaseCustomViewModel {

    /**
     * Either list stays null when its key is absent, so callers must check for null before
     * iterating.
     */
    @JSONField(name = "my_company_server")
    private List<ServiceDomain> myCompanyServer;
    @JSONField(name = "my_company_server_other")
    private List<ServiceDomain> myCompanyServerOther;

    public List<ServiceDomain> getMyCompanyServer() {
        return myCompanyServer;
    }

    public List<ServiceDomain> getMyCompanyServerOther() {
        return myCompanyServerOther;
    }

    public void setMyCompanyServer(List<ServiceDomain> myCompanyServer) {
        this.myCompanyServer = myCompanyServer;
    }

    public void setMyCompanyServerOther(List<ServiceDomain> myCompanyServerOther) {
        this.myCompanyServerOther = myCompanyServerOther;
    }
}
