/*
 * Holds the list of image details that a successful upload returns.
 */
package chat.image

import com.google.gson.annotations.SerializedName

data class UploadImageResponseData(
    @SerializedName("image_details")
    var imageDetails: List<ImageDetail>
)
