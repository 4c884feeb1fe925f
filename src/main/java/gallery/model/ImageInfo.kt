package gallery.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are optional in the data; a missing "url_list" yields an empty list, not null.
 */
data class ImageInfo(
    @c_2("title") val title: String? = null,
    @c_2("url_list") val urlList: List<String> = emptyList()
)
