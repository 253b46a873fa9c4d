/*
 * Holds two integer flags for an agent that fastjson binds from JSON: audit under its own name and
 * isAgent under the key is_agent, with 0 when a key is missing.
 */
package com.rennonix.yepin.bean.user.agent;

import com.alibaba.fastjson.annotation.JSONField;

public class Agent {
    private int audit;
    @JSONField(name = "is_agent")
    private int isAgent;

    public Agent() {
    }

    public int getAudit() {
        return audit;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }
}
