package seller.submit

import com.google.gson.annotations.SerializedName as c_2

/**
 * Server reply to a submit. The annotation maps the "msg" and "code" JSON keys onto these
 * properties.
 */
data class SubmitResponse(
    @c_2("msg")
    var message: String,

    @c_2("code")
    var code: Int
)
