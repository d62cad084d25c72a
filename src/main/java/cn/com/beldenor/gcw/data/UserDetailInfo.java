/*
 * Holds a user's detailed profile as mapped by Gson, with each field bound to a lowercase JSON key
 * through @SerializedName. Gson fills the fields by reflection, so a key missing from the JSON
 * leaves a string null and a boolean false. The getters and setters only read and write the fields
 * and add no conversion. Three booleans, qqOpen, emailOpen and phoneOpen, sit beside the contact
 * values they share a name with, and sex is a plain boolean here rather than the int code used for
 * social logins.
 */
package cn.com.beldenor.gcw.data;

import com.google.gson.annotations.SerializedName;

public class UserDetailInfo {
	@SerializedName("userimage")
	private String userImage;
	@SerializedName("userimageurl")
	private String userImageUrl;
	@SerializedName("nickname")
	private String nickName;
	@SerializedName("mobile")
	private String mobile;
	/**
	 * The JSON value must be a boolean.
	 */
	@SerializedName("sex")
	private boolean sex;
	@SerializedName("email")
	private String email;
	@SerializedName("userdetail")
	private String userDetail;
	@SerializedName("realname")
	private String realName;
	@SerializedName("skill")
	private String skill;
	@SerializedName("province")
	private String province;
	@SerializedName("area")
	private String area;
	@SerializedName("qq")
	private String qq;
	/**
	 * Each of these flags defaults to false when its key is absent, so a missing value reads the
	 * same as an explicit false.
	 */
	@SerializedName("qqopen")
	private boolean qqOpen;
	@SerializedName("emailopen")
	private boolean emailOpen;
	@SerializedName("phoneopen")
	private boolean phoneOpen;
	@SerializedName("workunit")
	private String workUnit;
	@SerializedName("posttitle")
	private String postTitle;
	@SerializedName("school")
	private String school;
	
	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getUserImageUrl() {
		return userImageUrl;
	}
	
	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Returns the boolean exactly as parsed, with no translation through MALE or FEMALE constants
	 * as in SocialUserInfo.
	 */
	public boolean getSex() {
		return sex;
	}

	public void setSex(boolean sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserDetail() {
		return userDetail;
	}

	public void setUserDetail(String userDetail) {
		this.userDetail = userDetail;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}
	
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * The accessor names use "QQ" while the field is "qq". Gson binds to the field and its
	 * annotation, not to accessors, so these names do not affect the JSON.
	 */
	public String getQQ() {
		return qq;
	}

	public void setQQ(String qq) {
		this.qq = qq;
	}

	public boolean isQQOpen() {
		return qqOpen;
	}

	public void setQQOpen(boolean qqOpen) {
		this.qqOpen = qqOpen;
	}

	public boolean isEmailOpen() {
		return emailOpen;
	}

	public void setEmailOpen(boolean emailOpen) {
		this.emailOpen = emailOpen;
	}

	public boolean isPhoneOpen() {
		return phoneOpen;
	}

	public void setPhoneOpen(boolean phoneOpen) {
		this.phoneOpen = phoneOpen;
	}

	public String getWorkUnit() {
		return workUnit;
	}

	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}
}
