/*
 * Holds the status code and message of a Gson-mapped response, with value equality over both
 * fields.
 */
package response2

import com.google.gson.annotations.SerializedName

class BaseResp {
    @SerializedName("statusCode")
    var statusCode: Int = 0
    @SerializedName("statusMessage")
    var statusMessage: String = ""

    /**
     * Two instances are equal when both code and message match. hashCode mixes the same two
     * fields, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseResp) return false
        if (statusCode != other.statusCode) return false
        if (statusMessage != other.statusMessage) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, statusCode 0 with a null message gives 31*0+0 = 0.
        var result = statusCode
        // Deserialization may leave the field null despite its declared type
        result = 31 * result + (statusMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BaseResp(statusCode=$statusCode, statusMessage=$statusMessage)"
    }
}
