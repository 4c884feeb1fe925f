/*
 * Carries the result of an authorization request: the auth code, state, granted permissions and
 * error details. The error code, message and extras override BaseResult members. equals, hashCode
 * and toString each cover every constructor property.
 */
package auth3

import android.os.Bundle
import authcore.BaseResult

class AuthResponse(
    val authCode: String,
    val state: String?,
    val grantedPermissions: String,
    override val errorCode: Int,
    override val errorMsg: String?,
    override val extras: Bundle? = null,
    val authError: String? = null,
    val authErrorDescription: String? = null,
) : BaseResult() {

    /**
     * version is left out of equals, hashCode and toString, so it never affects comparison or
     * output.
     */
    private val version = 2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthResponse) return false

        if (authCode != other.authCode) return false
        if (state != other.state) return false
        if (grantedPermissions != other.grantedPermissions) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        // This is a plain equals call on the Bundle objects, so the result depends on Bundle's own
        // equals and not on a comparison of entries.
        if (extras != other.extras) return false
        if (authError != other.authError) return false
        if (authErrorDescription != other.authErrorDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // authCode and grantedPermissions are non-null, so they hash directly. Each nullable field
        // adds 0 when it is null.
        var result = authCode.hashCode()
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + grantedPermissions.hashCode()
        result = 31 * result + errorCode
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + (authError?.hashCode() ?: 0)
        result = 31 * result + (authErrorDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthResponse(authCode=$authCode, state=$state, grantedPermissions=$grantedPermissions, errorCode=$errorCode, errorMsg=$errorMsg, extras=$extras, authError=$authError, authErrorDescription=$authErrorDescription)"
    }
}
