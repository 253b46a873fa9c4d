/*
 * Mutable bean of eight fields with plain accessors and no logic; fastjson maps two of them to
 * lowercase or snake_case keys. Unlike the enterprise and talent records it does not implement
 * Serializable.
 */
package com.rennonix.yepin.bean.user.recommendation;

import com.alibaba.fastjson.annotation.JSONField;

public class RecommendationIncomeRecord {
	/**
	 * after and before are Strings while balance is a float, so no arithmetic links them in this
	 * class.
	 */
	private String after;
	private float balance;
	private String before;
	private int category;
	/**
	 * Read from the key createtime into a long, so values beyond the int range still fit.
	 */
	@JSONField(name = "createtime")
	private long createTime;
	private int id;
	private String memo;
	/**
	 * Mapped from the snake_case key user_id.
	 */
	@JSONField(name = "user_id")
	private int userId;

	public String getAfter() {
		return after;
	}

	public float getBalance() {
		return balance;
	}

	public String getBefore() {
		return before;
	}

	public int getCategory() {
		return category;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public String getMemo() {
		return memo;
	}

	public int getUserId() {
		return userId;
	}

	public void setAfter(String after) {
		this.after = after;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public void setBefore(String before) {
		this.before = before;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
