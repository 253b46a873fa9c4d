/*
 * Mutable bean of twelve fields with paired getters and setters and no annotations or logic. With
 * no JSONField overrides, fastjson takes each key from the accessor names, which match the
 * all-lowercase field names, so the keys it writes are the field names as spelled, such as
 * allbalance or idcardimage2.
 */
package com.rennonix.yepin.bean.user.recommendation;

public class RecommendationReferrerRank {
	/**
	 * Held as an int, so this total carries no fractional part, unlike the float balance in
	 * RecommendationIncomeRecord.
	 */
	private int allbalance;
	private int audit;
	private int companynum;
	/**
	 * An int, whose largest value is 2147483647, unlike the long createTime of
	 * RecommendationIncomeRecord.
	 */
	private int createtime;
	private String fullname;
	private int id;
	private String idcardimage;
	private String idcardimage2;
	private String meno;
	private int rid;
	private String telephone;
	private int uid;

	public int getAllbalance() {
		return allbalance;
	}

	public int getAudit() {
		return audit;
	}

	public int getCompanynum() {
		return companynum;
	}

	public int getCreatetime() {
		return createtime;
	}

	public String getFullname() {
		return fullname;
	}

	public int getId() {
		return id;
	}

	public String getIdcardimage() {
		return idcardimage;
	}

	public String getIdcardimage2() {
		return idcardimage2;
	}

	public String getMeno() {
		return meno;
	}

	public int getRid() {
		return rid;
	}

	public String getTelephone() {
		return telephone;
	}

	public int getUid() {
		return uid;
	}

	public void setAllbalance(int allbalance) {
		this.allbalance = allbalance;
	}

	public void setAudit(int audit) {
		this.audit = audit;
	}

	public void setCompanynum(int companynum) {
		this.companynum = companynum;
	}

	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdcardimage(String idcardimage) {
		this.idcardimage = idcardimage;
	}

	public void setIdcardimage2(String idcardimage2) {
		this.idcardimage2 = idcardimage2;
	}

	public void setMeno(String meno) {
		this.meno = meno;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
