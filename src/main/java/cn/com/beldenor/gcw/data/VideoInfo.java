package cn.com.beldenor.gcw.data;

/**
 * What is submitted about an uploaded video: its texts, the uuid of the upload, the name the file
 * was stored under, the id of the server's processing of it and the chosen category.
 */
public class VideoInfo {
	private String title;
	private String details;
	private String uuid;
	private String qnVideoName;
	private String persistentId;
	/**
	 * Because this is an int, a category that was never set is sent as 0.
	 */
	private int videoCategoryId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getQnVideoName() {
		return qnVideoName;
	}

	public void setQnVideoName(String qnVideoName) {
		this.qnVideoName = qnVideoName;
	}

	public String getPersistentId() {
		return persistentId;
	}

	public void setPersistentId(String persistentId) {
		this.persistentId = persistentId;
	}

	public int getVideoCategoryId() {
		return videoCategoryId;
	}

	public void setVideoCategoryId(int videoCategoryId) {
		this.videoCategoryId = videoCategoryId;
	}
}
