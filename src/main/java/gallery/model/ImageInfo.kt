/*
 * Gson-mapped image entry holding an optional title and a list of URLs.
 */
package gallery.model

import com.google.gson.annotations.SerializedName

data class ImageInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("url_list") val urlList: List<String> = emptyList()
)
