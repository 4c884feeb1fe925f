package card.info

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Only data is public; code and message are kept for deserialization.
 */
class ApiResponse<T>(
    @JsonKey("code") private val code: Int? = null,
    @JsonKey("message") private val message: String? = null,
    @JsonKey("data") val data: T? = null
) : Serializable
