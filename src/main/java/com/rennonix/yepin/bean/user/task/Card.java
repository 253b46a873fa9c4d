/*
 * Mutable bean of nine fields with plain getters and setters and no logic. Every field except id
 * is renamed for fastjson to a snake_case key, so the Java names differ from the JSON names in all
 * but one case.
 */
package com.rennonix.yepin.bean.user.task;

import com.alibaba.fastjson.annotation.JSONField;

public class Card {
	/**
	 * The key keeps a capital B, bank_card_Bank, exactly as written in the annotation;
	 * WithdrawalRecord uses the same spelling.
	 */
	@JSONField(name = "bank_card_Bank")
	private String bankCardBank;
	@JSONField(name = "bank_card_name")
	private String bankCardName;
	/**
	 * The card number is held as a String, so leading zeros and lengths beyond a long are kept
	 * intact.
	 */
	@JSONField(name = "bank_card_number")
	private String bankCardNumber;
	@JSONField(name = "bank_icon")
	private String bankIcon;
	/**
	 * check_status is a String here, while WithdrawalRecord declares the same key as an int.
	 */
	@JSONField(name = "check_status")
	private String checkStatus;
	@JSONField(name = "contact_phone")
	private String contactPhone;
	/**
	 * Stored as an int under create_time, not as a long.
	 */
	@JSONField(name = "create_time")
	private int createTime;
	private int id;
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

	public String getBankIcon() {
		return bankIcon;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public int getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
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

	public void setBankIcon(String bankIcon) {
		this.bankIcon = bankIcon;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
