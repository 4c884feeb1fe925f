/*
 * Maps a vendor reply from JSON by the Gson field names. It carries error details, caller and
 * request identifiers, a raw response string, scenario and status codes, and a nested BaseResp.
 * equals, hashCode and toString all cover every field, and the nested BaseResp is compared by its
 * own equals.
 */
package response2

import com.google.gson.annotations.SerializedName

class VendorResp {
    @SerializedName("error_code")
    var errorCode: Int = 0
    @SerializedName("error_message")
    var errorMessage: String = ""
    @SerializedName("caller_idempotent_id")
    var callerIdempotentId: String = ""
    @SerializedName("request_id")
    var requestId: String = ""
    @SerializedName("response")
    var response: String = ""
    @SerializedName("scenario")
    var scenario: Int = 0
    @SerializedName("status")
    var status: Int = 0
    @SerializedName("vendor_id")
    var vendorId: String = ""
    /**
     * This key is the capitalised BaseResp, unlike the snake_case keys above. The initializer
     * gives the field a non-null starting value.
     */
    @SerializedName("BaseResp")
    var baseResp: BaseResp = BaseResp()


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VendorResp) return false
        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        if (callerIdempotentId != other.callerIdempotentId) return false
        if (requestId != other.requestId) return false
        if (response != other.response) return false
        if (scenario != other.scenario) return false
        if (status != other.status) return false
        if (vendorId != other.vendorId) return false
        // This uses BaseResp.equals, so nested responses that are separate objects still match
        // when their code and message are equal.
        if (baseResp != other.baseResp) return false
        return true
    }

    override fun hashCode(): Int {
        // Deserialization may leave fields null despite their declared types
        var result = errorCode
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (callerIdempotentId?.hashCode() ?: 0)
        result = 31 * result + (requestId?.hashCode() ?: 0)
        result = 31 * result + (response?.hashCode() ?: 0)
        // Int fields are added directly, because an Int contributes its own value to the hash.
        result = 31 * result + scenario
        result = 31 * result + status
        result = 31 * result + (vendorId?.hashCode() ?: 0)
        // This uses BaseResp.hashCode, which matches the equals check on the same field.
        result = 31 * result + (baseResp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VendorResp(errorCode=$errorCode, errorMessage=$errorMessage, callerIdempotentId=$callerIdempotentId, requestId=$requestId, response=$response, scenario=$scenario, status=$status, vendorId=$vendorId, baseResp=$baseResp)"
    }

}
