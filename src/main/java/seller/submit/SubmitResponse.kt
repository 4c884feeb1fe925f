/*
 * Holds a submit reply, with Gson mapping the "msg" and "code" keys.
 */
package seller.submit

import com.google.gson.annotations.SerializedName

data class SubmitResponse(
    @SerializedName("msg")
    var message: String,

    @SerializedName("code")
    var code: Int
)
