/*
 * Image settings mapped from snake_case JSON keys through Gson; serializable, with every field
 * optional and showImage defaulting to true.
 */
package app.update3

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ImageConfig(
    @SerializedName("image_aspect_ratio") val imageAspectRatio: Float? = null,
    @SerializedName("image_urls") val imageUrls: List<String>? = null,
    @SerializedName("image_key") val imageKey: String? = null,
    @SerializedName("show_image") val showImage: Boolean = true,
) : Serializable {
}
