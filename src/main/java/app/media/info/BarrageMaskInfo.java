/*
 * A serializable description of one barrage mask file. The constructor sets its id, URL and head
 * length, and setters fill in hash, size and bitrate afterwards.
 */
package app.media.info;

import android.text.TextUtils;

import java.io.Serializable;

public class BarrageMaskInfo implements Serializable {
	private String barrageMaskUrl;
	private String fileId;
	private String fileHash;
	private int   fileSize;
	private int   headLen;
	private int   bitrate;
	private String version;

	/**
	 * Only these three fields are set here. fileHash and version stay null, and fileSize and
	 * bitrate stay 0, until set.
	 */
	public BarrageMaskInfo(String fileId, String url, int headLen) {
		this.fileId = fileId;
		this.barrageMaskUrl = url;
		this.headLen = headLen;
	}

	public String getBarrageMaskUrl() {
		return barrageMaskUrl;
	}

	public String getFileId() {
		return fileId;
	}

	public int getHeadLen() {
		return headLen;
	}

	/**
	 * Needs both the URL and the file id to be non-null and non-empty. headLen, size and hash are
	 * not checked.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(barrageMaskUrl) && !TextUtils.isEmpty(fileId);
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Prints every field, including version, which has no setter in this class.
	 */
	@Override
	public String toString() {
		return "BarrageMaskInfo{" +
				"fileId='" + fileId + '\'' +
				", fileHash='" + fileHash + '\'' +
				", barrageMaskUrl='" + barrageMaskUrl + '\'' +
				", version='" + version + '\'' +
				", fileSize=" + fileSize +
				", headLen=" + headLen +
				", bitrate=" + bitrate +
				'}';
	}
}
