/*
 * Mutable, Serializable bean of eleven fields with plain getters and setters and no logic. Four
 * fields carry fastjson overrides that map lowercase or snake_case JSON keys onto camelCase Java
 * names; the rest use keys derived from their accessors.
 */
package com.rennonix.yepin.bean.user.recommendation;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RecommendationTalentsRecord implements Serializable {
	private int audit;
	@JSONField(name = "fullname")
	private String fullName;
	private int id;
	private String info;
	/**
	 * Key intention_jobs; the value is a single String, not a list.
	 */
	@JSONField(name = "intention_jobs")
	private String intentionJobs;
	/**
	 * The key meno is mapped onto the field meNo, whereas RecommendationEnterprisesRecord gives
	 * its meNo no override and so uses the key meNo.
	 */
	@JSONField(name = "meno")
	private String meNo;
	/**
	 * No override, so the key is reid as the accessors spell it.
	 */
	private int reid;
	/**
	 * Key settime_text; kept as preformatted text, with no numeric time field beside it.
	 */
	@JSONField(name = "settime_text")
	private String setTimeText;
	private String sex;
	private String telephone;
	private int uid;

	public int getAudit() {
		return audit;
	}

	public String getFullName() {
		return fullName;
	}

	public int getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public String getIntentionJobs() {
		return intentionJobs;
	}

	public String getMeNo() {
		return meNo;
	}

	public int getReid() {
		return reid;
	}

	public String getSetTimeText() {
		return setTimeText;
	}

	public String getSex() {
		return sex;
	}

	public String getTelephone() {
		return telephone;
	}

	public int getUid() {
		return uid;
	}

	public void setAudit(int audit) {
		this.audit = audit;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIntentionJobs(String intentionJobs) {
		this.intentionJobs = intentionJobs;
	}

	public void setMeNo(String meNo) {
		this.meNo = meNo;
	}

	public void setReid(int reid) {
		this.reid = reid;
	}

	public void setSetTimeText(String setTimeText) {
		this.setTimeText = setTimeText;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
