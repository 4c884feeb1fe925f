/*
 * Gson-mapped envelope with a response code, message and typed data payload; only data is readable
 * by callers.
 */
package card.info

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApiResponse<T>(
    @SerializedName("code") private val code: Int? = null,
    @SerializedName("message") private val message: String? = null,
    @SerializedName("data") val data: T? = null
) : Serializable
