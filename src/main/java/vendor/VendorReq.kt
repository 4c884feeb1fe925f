/*
 * Request body whose fields serialize to the snake_case JSON keys given in the SerializedName
 * annotations.
 */
package vendor

import com.google.gson.annotations.SerializedName

data class VendorReq(
        @SerializedName("scenario")
        val scenario: Int,
        @SerializedName("caller_idempotent_id")
        val callerIdempotentId: String?,
        @SerializedName("vendor_id")
        val vendorId: String?,
        @SerializedName("extra_params")
        val extraParams: String?
)
