/*
 * Has the same fields and JSON names as Video but is a distinct type. Each VideoInfoItem carries
 * one variant's duration, definition and url.
 */
package app.cell

import com.google.gson.annotations.SerializedName

data class VideoV5(
        @SerializedName("video_infos")
        val videoInfo: List<VideoInfoItem>? = emptyList(),
        @SerializedName("custom_page_name")
        val customPageName: String? = "",
        @SerializedName("cover_image")
        val coverImage: String? = "",
        @SerializedName("video_id")
        val videoId: String? = ""
) {
    /**
     * Nested variant type, separate from Video.VideoInfoItem even though the fields match.
     */
    data class VideoInfoItem(
            @SerializedName("duration")
            val duration: Int = 0,
            @SerializedName("definition")
            val definition: String = "",
            @SerializedName("url")
            val url: String = ""
    )
}
