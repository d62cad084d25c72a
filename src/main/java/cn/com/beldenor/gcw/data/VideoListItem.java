/*
 * Extends the basic video list entry with descriptive text, play time, three image references,
 * like and dislike counts and a status, all filled by Gson from the keys shown. Outside code
 * cannot call the constructor; CREATOR uses it to rebuild items from a parcel. Parcelling writes
 * the parent's fields first and then this class's fields, and the read side follows the same
 * order.
 */
package cn.com.beldenor.gcw.data;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class VideoListItem extends SimpleVideoListItem {
    @SerializedName("details")
    private String details;

    @SerializedName("playtime")
    private String playTime;

    @SerializedName("s_img")
    private String sImg;

    @SerializedName("m_img")
    private String mImg;

    @SerializedName("b_img")
    private String bImg;

    @SerializedName("dislike")
    private int dislike;

    @SerializedName("likeit")
    private int likeit;

    /** The state of an uploaded video: 0 and 2 are in order, 4 is invalid. */
    @SerializedName("videostatus")
    private int videoStatus;

    private VideoListItem(Parcel in) {
        // The parent must read its fields first, so that the reads below start where the parent's
        // writes ended.
        super(in);
        details = in.readString();
        playTime = in.readString();
        sImg = in.readString();
        mImg = in.readString();
        bImg = in.readString();
        dislike = in.readInt();
        likeit = in.readInt();
    }

    public String getBImg() {
        return bImg;
    }

    public String getDetails() {
        return details;
    }

    public int getDislike() {
        return dislike;
    }

    public int getLikeit() {
        return likeit;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public String getMImg() {
        return mImg;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getSImg() {
        return sImg;
    }

    public void setBImg(String bImg) {
        this.bImg = bImg;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDislike(int dislike) {
        this.dislike = dislike;
    }

    public void setLikeit(int likeit) {
        this.likeit = likeit;
    }

    public void setMImg(String img) {
        mImg = img;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setSImg(String img) {
        sImg = img;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first to match the constructor's read order; changing the order of any
        // write here without changing the matching read shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(details);
        dest.writeString(playTime);
        dest.writeString(sImg);
        dest.writeString(mImg);
        dest.writeString(bImg);
        dest.writeInt(dislike);
        dest.writeInt(likeit);
    }

    /**
     * Hides the parent's CREATOR, so a parcel holding this type is rebuilt as a VideoListItem with
     * the extra fields.
     */
    public static final Creator<VideoListItem> CREATOR = new Creator<VideoListItem>() {

        @Override
        public VideoListItem createFromParcel(Parcel in) {
            return new VideoListItem(in);
        }

        @Override
        public VideoListItem[] newArray(int size) {
            return new VideoListItem[size];
        }
    };
}
