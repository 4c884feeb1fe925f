/*
 * Wraps the upload reply with its status code, message and optional data.
 */
package chat.image

import com.google.gson.annotations.SerializedName

data class UploadImageResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("data")
    var data: UploadImageResponseData?
)
