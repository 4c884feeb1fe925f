/*
 * Gson model of a video: its playable variants, cover image, page name and video id. The nested
 * VideoInfoItem describes one variant by duration, definition and url.
 */
package app.cell

import com.google.gson.annotations.SerializedName

data class Video(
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
     * One variant entry. Its fields are non-null, with zero and empty-string defaults for Kotlin
     * construction.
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
