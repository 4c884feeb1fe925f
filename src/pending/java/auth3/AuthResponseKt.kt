/*
 * Builds an AuthResponse by reading each of its fields from fixed keys in a Bundle.
 */
package auth3

import android.os.Bundle

fun Bundle.toAuthResponse(): AuthResponse {
    // A missing authcode or granted permission key falls back to an empty string to fit the
    // non-null fields. A missing error code reads as 0. The other strings and the extras bundle
    // come back null.
    return AuthResponse(
        authCode = getString(
            "_bytedance_params_authcode",
            ""
        ),
        state = getString("_bytedance_params_state"),
        grantedPermissions = getString(
            "_bytedance_params_granted_permission",
            ""
        ),
        errorCode = getInt("_bytedance_params_error_code"),
        errorMsg = getString("_bytedance_params_error_msg"),
        extras = getBundle("_bytedance_params_extra"),
        authError = getString("_bytedance_params_auth_error"),
        authErrorDescription = getString("_bytedance_params_auth_error_description")
    )
}
