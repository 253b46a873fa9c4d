/*
 * Declares a type with no fields or state, so its instances are interchangeable.
 */
package com.rennonix.yepin.bean.user.agent;

public class AgentRecordChangeEvent {
    public AgentRecordChangeEvent() {
    }
}
