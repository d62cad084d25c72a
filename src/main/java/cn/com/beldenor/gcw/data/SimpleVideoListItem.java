/*
 * Holds one video list entry that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. Only id, title, oImg and m3u8Attr come from JSON. currentPosition
 * and videoUrl are set through setters and carried only in the parcel. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and a subclass appends its own
 * fields after these.
 */
package cn.com.beldenor.gcw.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * Parcelable list entry filled by Gson from the listed JSON keys.
 */
public class SimpleVideoListItem implements Parcelable {
	@SerializedName("id")
	protected long id;

	@SerializedName("title")
	protected String title;

	@SerializedName("originalimg")
	protected String oImg;

	@SerializedName("m3u8attr")
	protected JsonElement m3u8Attr;

	protected long currentPosition;

	protected String videoUrl;

	/**
	 * Used when items are built by hand; Gson can also use this no-argument constructor when
	 * deserializing.
	 */
	public SimpleVideoListItem() {

	}

	protected SimpleVideoListItem(Parcel in) {
		id = in.readLong();
		title = in.readString();
		oImg = in.readString();
		m3u8Attr = new JsonParser().parse(in.readString());
		currentPosition = in.readLong();
		videoUrl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public long getCurrentPosition() {
		return currentPosition;
	}

	public long getId() {
		return id;
	}

	public JsonElement getM3u8Attr() {
		return m3u8Attr;
	}

	public String getOImg() {
		return oImg;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(title);
		dest.writeString(oImg);
		dest.writeString(m3u8Attr != null ? m3u8Attr.toString() : "");
		dest.writeLong(currentPosition);
		dest.writeString(videoUrl);
	}

	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setM3u8Attr(JsonElement m3u8Attr) {
		this.m3u8Attr = m3u8Attr;
	}

	public void setOImg(String oImg) {
		this.oImg = oImg;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public static final Creator<SimpleVideoListItem> CREATOR = new Creator<SimpleVideoListItem>() {

		@Override
		public SimpleVideoListItem createFromParcel(Parcel in) {
			return new SimpleVideoListItem(in);
		}

		@Override
		public SimpleVideoListItem[] newArray(int size) {
			return new SimpleVideoListItem[size];
		}
	};

}
