/*
 * Plain mutable bean whose eight private fields are reached only through getters and setters, with
 * no checks or derived values. fastjson renames two of them on the wire, and Serializable lets
 * instances also pass through Java object serialization.
 */
package com.rennonix.yepin.bean.user.recommendation;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RecommendationEnterprisesRecord implements Serializable {
	/**
	 * fastjson uses the all-lowercase key companyname for this field in both directions.
	 */
	@JSONField(name = "companyname")
	private String companyName;
	private String contact;
	private String sex;
	private String telephone;
	/**
	 * Lowercase key personnelnum; the value is kept as a String, not a number.
	 */
	@JSONField(name = "personnelnum")
	private String personnelNum;
	private int id;
	private int audit;
	/**
	 * No override here, so fastjson derives the key meNo from the accessors.
	 */
	private String meNo;

	public int getAudit() {
		return audit;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getContact() {
		return contact;
	}

	public int getId() {
		return id;
	}

	public String getMeNo() {
		return meNo;
	}

	public String getPersonnelNum() {
		return personnelNum;
	}

	public String getSex() {
		return sex;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setAudit(int audit) {
		this.audit = audit;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMeNo(String meNo) {
		this.meNo = meNo;
	}

	public void setPersonnelNum(String personnelNum) {
		this.personnelNum = personnelNum;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
