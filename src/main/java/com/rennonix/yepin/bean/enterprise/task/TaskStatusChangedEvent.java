package com.rennonix.yepin.bean.enterprise.task;

/**
 * 任务参与状态变更事件（企业邀请报名用户后发出）
 */
public class TaskStatusChangedEvent {
}
