package app.cell

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Absent keys fall back to an empty list or empty strings, but an explicit JSON null can still
 * yield null here.
 */
data class Video(
        @JsonKey("video_infos")
        val videoInfo: List<VideoInfoItem>? = emptyList(),
        @JsonKey("custom_page_name")
        val customPageName: String? = "",
        @JsonKey("cover_image")
        val coverImage: String? = "",
        @JsonKey("video_id")
        val videoId: String? = ""
) {
    /**
     * Each entry describes one playable rendition; missing numbers default to zero and missing
     * strings to empty.
     */
    data class VideoInfoItem(
            @JsonKey("duration")
            val duration: Int = 0,
            @JsonKey("definition")
            val definition: String = "",
            @JsonKey("url")
            val url: String = ""
    )
}
