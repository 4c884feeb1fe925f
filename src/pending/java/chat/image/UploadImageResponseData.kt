package chat.image

import serialization.SerializedName

/**
 * Can be empty; the uploader treats an empty list as a failure.
 */
data class UploadImageResponseData(
    @SerializedName("image_details")
    var imageDetails: List<ImageDetail>
)
