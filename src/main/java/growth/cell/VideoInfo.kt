/*
 * Carries a video's width, height, address list and duration, which Gson fills from the snake_case
 * JSON names; equals compares all four fields by value, so two separately parsed copies of the
 * same video count as equal.
 */
package growth.cell

import com.google.gson.annotations.SerializedName

class VideoInfo {
    @SerializedName("video_width")
    var videoWidth: Int? = null

    @SerializedName("video_height")
    var videoHeight: Int? = null

    @SerializedName("video_address")
    var videoAddress: List<String>? = null

    @SerializedName("video_duration")
    var videoDuration: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoInfo) return false

        if (this.videoWidth != other.videoWidth) return false
        if (this.videoHeight != other.videoHeight) return false
        if (this.videoAddress != other.videoAddress) return false
        if (this.videoDuration != other.videoDuration) return false

        return true
    }

    /**
     * Folds the four field hashes with the usual 31 multiplier and counts null as 0, so objects
     * that equals accepts get the same hash.
     */
    override fun hashCode(): Int {
        var result = videoWidth?.hashCode() ?: 0
        result = 31 * result + (videoHeight?.hashCode() ?: 0)
        result = 31 * result + (videoAddress?.hashCode() ?: 0)
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoInfo(videoWidth=$videoWidth, videoHeight=$videoHeight, videoAddress=$videoAddress, videoDuration=$videoDuration)"
    }
}
