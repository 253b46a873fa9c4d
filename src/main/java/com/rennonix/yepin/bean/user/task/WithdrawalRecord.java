/*
 * Mutable bean of sixteen fields with plain getters and setters and no logic. fastjson maps most
 * fields to snake_case keys; id, name, remark and status keep their own names. Several moments
 * appear twice, as an int field and a matching String ending in _text, and the class never derives
 * one from the other, so each holds only what the payload or a setter puts in it.
 */
package com.rennonix.yepin.bean.user.task;

import com.alibaba.fastjson.annotation.JSONField;

public class WithdrawalRecord {
	/**
	 * Same key bank_card_Bank, capital B included, as in Card.
	 */
	@JSONField(name = "bank_card_Bank")
	private String bankCardBank;
	@JSONField(name = "bank_card_name")
	private String bankCardName;
	@JSONField(name = "bank_card_number")
	private String bankCardNumber;
	/**
	 * An int here, unlike Card, which keeps check_status as a String; it sits beside a separate
	 * status field.
	 */
	@JSONField(name = "check_status")
	private int checkStatus;
	@JSONField(name = "create_time")
	private int createTime;
	@JSONField(name = "create_time_text")
	private String createTimeText;
	/**
	 * dk_time and dk_time_text are independent: setting one leaves the other unchanged.
	 */
	@JSONField(name = "dk_time")
	private int dkTime;
	@JSONField(name = "dk_time_text")
	private String dkTimeText;
	private int id;
	private String name;
	private String remark;
	private int status;
	/**
	 * A float amount; float carries about seven significant decimal digits, so larger or finer
	 * values are rounded.
	 */
	@JSONField(name = "tx_quota")
	private float txQuota;
	/**
	 * tx_time pairs with tx_time_text in the same way as the other time fields.
	 */
	@JSONField(name = "tx_time")
	private int txTime;
	@JSONField(name = "tx_time_text")
	private String txTimeText;
	/**
	 * Mapped from user_id, the same key Card uses.
	 */
	@JSONField(name = "user_id")
	private int userId;

	public String getBankCardBank() {
		return bankCardBank;
	}

	public String getBankCardName() {
		return bankCardName;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public int getCreateTime() {
		return createTime;
	}

	public String getCreateTimeText() {
		return createTimeText;
	}

	public int getDkTime() {
		return dkTime;
	}

	public String getDkTimeText() {
		return dkTimeText;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public float getTxQuota() {
		return txQuota;
	}

	public int getTxTime() {
		return txTime;
	}

	public String getTxTimeText() {
		return txTimeText;
	}

	public int getUserId() {
		return userId;
	}

	public void setBankCardBank(String bankCardBank) {
		this.bankCardBank = bankCardBank;
	}

	public void setBankCardName(String bankCardName) {
		this.bankCardName = bankCardName;
	}

	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setCreateTimeText(String createTimeText) {
		this.createTimeText = createTimeText;
	}

	public void setDkTime(int dkTime) {
		this.dkTime = dkTime;
	}

	public void setDkTimeText(String dkTimeText) {
		this.dkTimeText = dkTimeText;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTxQuota(float txQuota) {
		this.txQuota = txQuota;
	}

	public void setTxTime(int txTime) {
		this.txTime = txTime;
	}

	public void setTxTimeText(String txTimeText) {
		this.txTimeText = txTimeText;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
