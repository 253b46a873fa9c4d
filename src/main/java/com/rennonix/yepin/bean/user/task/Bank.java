package com.rennonix.yepin.bean.user.task;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One bank a card can be added for, as listed by api/taskwallet/bank_info.
 */
public class Bank {
	@JSONField(name = "bank_name")
	private String bankName;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
