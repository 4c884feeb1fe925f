/*
 * Reply parsed by Gson, with JSON msg mapped to message; absent fields stay null.
 */
package email.ticket

import com.google.gson.annotations.SerializedName

data class SubmitEmailTicketResponse(
    @SerializedName("msg") val message: String? = null,
    @SerializedName("code") val code: Int? = null,
)
