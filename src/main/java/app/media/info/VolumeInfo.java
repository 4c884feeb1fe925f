/*
 * A serializable holder for loudness figures, two raw JSON strings, a photo-mode switch and a
 * version number. Each value is set and read through plain accessors, with no validation or
 * derived values.
 */
package app.media.info;

import java.io.Serializable;

public class VolumeInfo implements Serializable {
	/**
	 * Until their setters are called, the five float fields hold 0f. The setters take any float,
	 * including negative numbers or NaN, and never check that start lies below end.
	 */
	private float   loudnessRange;
	private float   loudnessRangeStart;
	private float   loudnessRangeEnd;
	private float   maximumMomentaryLoudness;
	private float   maximumShortTermLoudness;
	/**
	 * Both JSON fields are stored as raw strings. Nothing here parses or checks them, so malformed
	 * text is kept as given and may be null.
	 */
	private String  volumeInfoJson;
	private String  volumeChangeInfoJson;
	/**
	 * The explicit false matches Java's default. Until setDisableInPhotoMode is called,
	 * isDisableInPhotoMode returns false.
	 */
	private boolean disableInPhotoMode = false;
	/**
	 * Stays 0 until setVersion is called. Nothing here interprets the number or compares it with
	 * other values.
	 */
	private int version;

	public float getLoudnessRange() {
		return loudnessRange;
	}

	public float getLoudnessRangeEnd() {
		return loudnessRangeEnd;
	}

	public float getLoudnessRangeStart() {
		return loudnessRangeStart;
	}

	public float getMaximumMomentaryLoudness() {
		return maximumMomentaryLoudness;
	}

	public float getMaximumShortTermLoudness() {
		return maximumShortTermLoudness;
	}

	public int getVersion() {
		return version;
	}

	public String getVolumeChangeInfoJson() {
		return volumeChangeInfoJson;
	}

	public String getVolumeInfoJson() {
		return volumeInfoJson;
	}

	public boolean isDisableInPhotoMode() {
		return disableInPhotoMode;
	}

	public void setDisableInPhotoMode(boolean disableInPhotoMode) {
		this.disableInPhotoMode = disableInPhotoMode;
	}

	public void setLoudnessRange(float loudnessRange) {
		this.loudnessRange = loudnessRange;
	}

	public void setLoudnessRangeEnd(float loudnessRangeEnd) {
		this.loudnessRangeEnd = loudnessRangeEnd;
	}

	public void setLoudnessRangeStart(float loudnessRangeStart) {
		this.loudnessRangeStart = loudnessRangeStart;
	}

	public void setMaximumMomentaryLoudness(float maximumMomentaryLoudness) {
		this.maximumMomentaryLoudness = maximumMomentaryLoudness;
	}

	public void setMaximumShortTermLoudness(float maximumShortTermLoudness) {
		this.maximumShortTermLoudness = maximumShortTermLoudness;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVolumeChangeInfoJson(String volumeChangeInfoJson) {
		this.volumeChangeInfoJson = volumeChangeInfoJson;
	}

	public void setVolumeInfoJson(String volumeInfoJson) {
		this.volumeInfoJson = volumeInfoJson;
	}

	/**
	 * Writes both JSON strings in full with no quoting, so long payloads make the output long. A
	 * null field prints as "null".
	 */
	@Override
	public String toString() {
		return "VolumeInfo{" +
				"loudnessRange=" + loudnessRange +
				", loudnessRangeStart=" + loudnessRangeStart +
				", loudnessRangeEnd=" + loudnessRangeEnd +
				", maximumMomentaryLoudness=" + maximumMomentaryLoudness +
				", maximumShortTermLoudness=" + maximumShortTermLoudness +
				", volumeInfoJson=" + volumeInfoJson +
				", volumeChangeInfoJson=" + volumeChangeInfoJson +
				", disableInPhotoMode=" + disableInPhotoMode +
				", version=" + version +
				'}';
	}
}
