/*
 * Presents a generic download record as a video download by mapping video fields onto the base
 * record's slots: title to data1, image to data2, suffix to data3, video id to subId and size to
 * long2. The save path and the displayed size are derived from those slots.
 */
package cn.com.beldenor.gcw.data;

import cn.com.beldenor.gcw.StorageDirs;
import cn.com.beldenor.gcw.util.FileSizeFormatter;

import z.hol.model.DownloadInfo;

public class VideoFile extends DownloadInfo {

    private static final long serialVersionUID = -5053898617091117438L;

    public static final int TYPE_VIDEO = 1024;

    public static final String VIDEO_PREFIX = "video_";

    public VideoFile() {
        setType(TYPE_VIDEO);
    }

    public VideoFile(DownloadInfo task) {
        super(task);
        // A copied task keeps any nonzero type it already has; only an untyped one, type 0,
        // becomes a video.
        if (task.getType() == 0) {
            setType(TYPE_VIDEO);
        }
    }

    private String getFileName() {
        // For example, id 42 with suffix ".mp4" gives "video_42.mp4"; the suffix is appended as
        // is, so it must carry its own dot.
        return VIDEO_PREFIX + getVideoId() + getVideoSuffix();
    }

    public String getDataPath() {
        return StorageDirs.videoDir;
    }

    @Override
    public String getFileSavePath() {
        return getDataPath() + getFileName();
    }

    public long getFileSize() {
        return getLong2();
    }

    @Override
    public String getFormattedSize() {
        return FileSizeFormatter.formatSize(getFileSize(), true, null);
    }

    public long getVideoId() {
        return getSubId();
    }

    public String getVideoImg() {
        return getData2();
    }

    public String getVideoSuffix() {
        return getData3();
    }

    public String getVideoTitle() {
        return getData1();
    }

    public void setFileSize(long fileSize) {
        setLong2(fileSize);
    }

    public void setVideoId(long videoId) {
        setSubId(videoId);
    }

    public void setVideoImg(String videoImg) {
        setData2(videoImg);
    }

    public void setVideoSuffix(String videoSuffix) {
        setData3(videoSuffix);
    }

    public void setVideoTitle(String videoTitle) {
        setData1(videoTitle);
    }
}
