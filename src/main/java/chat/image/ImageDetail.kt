/*
 * Holds one uploaded image's key, URL and dimensions, parsed by Gson, and each field may be null.
 */
package chat.image

import com.google.gson.annotations.SerializedName

data class ImageDetail(
    @SerializedName("key")
    var key: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("width")
    var width: Int?,
    @SerializedName("height")
    var height: Int?
)
