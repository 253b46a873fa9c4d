/*
 * Mutable two-field bean mapped by fastjson from the snake_case keys participate_num and task_fee;
 * both values stay Strings, so callers must parse them before doing any arithmetic.
 */
package com.rennonix.yepin.bean.user.task;

import com.alibaba.fastjson.annotation.JSONField;

public class PersonTask {
	@JSONField(name = "participate_num")
	private String participateNum;
	@JSONField(name = "task_fee")
	private String taskFee;

	public String getParticipateNum() {
		return participateNum;
	}

	public String getTaskFee() {
		return taskFee;
	}

	public void setParticipateNum(String participateNum) {
		this.participateNum = participateNum;
	}

	public void setTaskFee(String taskFee) {
		this.taskFee = taskFee;
	}
}
