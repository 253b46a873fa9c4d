package com.rennonix.yepin.bean.enterprise.task;

/**
 * 充值记录状态变更事件
 */
public class RechargeRecordChangeEvent {
}
