package app.cell

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * This mirrors Video field for field; absent keys give an empty list or empty strings.
 */
data class VideoV5(
        @JsonKey("video_infos")
        val videoInfo: List<VideoInfoItem>? = emptyList(),
        @JsonKey("custom_page_name")
        val customPageName: String? = "",
        @JsonKey("cover_image")
        val coverImage: String? = "",
        @JsonKey("video_id")
        val videoId: String? = ""
) {
    data class VideoInfoItem(
            @JsonKey("duration")
            val duration: Int = 0,
            @JsonKey("definition")
            val definition: String = "",
            @JsonKey("url")
            val url: String = ""
    )
}
