/*
 * Carries the user profile returned by a third-party login and makes it Parcelable, so it can
 * travel in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the same
 * eight fields in the same order, and CREATOR uses that constructor to rebuild an instance. Sex is
 * stored as the int code MALE or FEMALE but is exposed as a boolean, where true means FEMALE.
 */
package cn.com.beldenor.gcw.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方登录返回的用户数据
 */
public class SocialUserInfo implements Parcelable {
	private String openId;
	private String nickName;
	private String userPortrait;
	private String location;
	private String province;
	private String city;
	/**
	 * Holds MALE or FEMALE.
	 */
	private int sex;
	private int socialType;
	
	public final static int MALE = 0;
	public final static int FEMALE = 1;
	
	public SocialUserInfo() {
		
	}
	
	/**
	 * The sex value is stored as given, with no check; any value other than FEMALE later reads
	 * back as false from getSex.
	 */
	public SocialUserInfo(String openId, String nickName, String userPortrait,
			String location, String province, String city, int sex, int socialType) {
		this.openId = openId;
		this.nickName = nickName;
		this.userPortrait = userPortrait;
		this.location = location;
		this.province = province;
		this.city = city;
		this.sex = sex;
		this.socialType = socialType;
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them, six strings and then two
	 * ints. Swapping any pair on only one side shifts values, so a nickname could land in openId.
	 */
	protected SocialUserInfo(Parcel in) {
		this.openId = in.readString();
		this.nickName = in.readString();
		this.userPortrait = in.readString();
		this.location = in.readString();
		this.province = in.readString();
		this.city = in.readString();
		this.sex = in.readInt();
		this.socialType = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.openId);
		dest.writeString(this.nickName);
		dest.writeString(this.userPortrait);
		dest.writeString(this.location);
		dest.writeString(this.province);
		dest.writeString(this.city);
		dest.writeInt(this.sex);
		dest.writeInt(this.socialType);
	}
	
	/**
	 * Android finds this public static field named CREATOR when it unmarshals the object, and
	 * newArray serves typed array creation.
	 */
	public static final Parcelable.Creator<SocialUserInfo> CREATOR = new Parcelable.Creator<SocialUserInfo>() {
		@Override
		public SocialUserInfo createFromParcel(Parcel in) {
			return new SocialUserInfo(in);
		}

		@Override
		public SocialUserInfo[] newArray(int size) {
			return new SocialUserInfo[size];
		}
	};

	public String getOpenId() {
		return openId;
	}
	
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public String getUserPortrait() {
		return userPortrait;
	}
	
	public void setUserPortrait(String userPortrait) {
		this.userPortrait = userPortrait;
	}
	
	public String getLocation() {
		return location;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Returns true only when sex equals FEMALE (1). Both 0 and any other stored value, such as 2
	 * from the full constructor, give false.
	 */
	public boolean getSex() {
		return sex == FEMALE;
	}
	
	/**
	 * Maps true to FEMALE (1) and false to MALE (0), so values set here always round-trip through
	 * getSex.
	 */
	public void setSex(boolean sex) {
		this.sex = sex ? FEMALE : MALE;
	}
	
	public int getSocialType() {
		return socialType;
	}
	
	public void setSocialType(int socialType) {
		this.socialType = socialType;
	}
	
}
