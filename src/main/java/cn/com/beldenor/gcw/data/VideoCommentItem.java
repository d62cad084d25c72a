/*
 * Plain holder for one video comment that Gson fills from the commentdetail, createtime, nickname
 * and icon JSON keys; it has only getters and setters.
 */
package cn.com.beldenor.gcw.data;

import com.google.gson.annotations.SerializedName;

public class VideoCommentItem {
    @SerializedName("commentdetail")
    private String commentDetail;

    /**
     * Read as a long, so a non-numeric JSON value makes Gson fail the parse.
     */
    @SerializedName("createtime")
    private long createTime;

    @SerializedName("nickname")
    private String nickName;

    /**
     * The JSON key icon maps here, so the field can be renamed freely as long as the annotation is
     * kept.
     */
    @SerializedName("icon")
    private String userPortrait;

    public String getCommentDetail() {
        return commentDetail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

}
