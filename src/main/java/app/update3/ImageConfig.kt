package app.update3

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields but showImage may be absent, so readers must handle nulls.
 */
data class ImageConfig(
    @c_2("image_aspect_ratio") val imageAspectRatio: Float? = null,
    @c_2("image_urls") val imageUrls: List<String>? = null,
    @c_2("image_key") val imageKey: String? = null,
    @c_2("show_image") val showImage: Boolean = true,
) : Serializable {
}
