/*
 * Handles a Google authorization result. On success it passes the returned server auth code and
 * the listener to TiktokAuthManager.bindPlatform with platform "google". On error it forwards the
 * response to the listener.
 */
package auth2

import android.os.Bundle
import app.login2.AuthJsListener
import authorize.AuthorizeCallback
import authorize.AuthorizeErrorResponse

/**
 * Google authorization callback.
 */
internal class GoogleAuthCallback(
    private val extendInfo: Map<String, String>?,
    private val listener: AuthJsListener,
) : AuthorizeCallback {

    override fun onSuccess(bundle: Bundle?) {
        // A missing bundle or key gives a null code, which is still passed to bindPlatform.
        val authCode = bundle?.getString("server_auth_code")
        TiktokAuthManager.bindPlatform(
            appId = "2435",
            platform = "google",
            authCode = authCode,
            null,
            null,
            extendInfo = extendInfo,
            authSource = "7",
            listener = listener,
        )
    }

    override fun onError(msg: AuthorizeErrorResponse) {
        // The raw response reaches the listener before the converted failure message.
        listener.onResponse(msg)
        listener.onAuthFailed(TiktokAuthManager.convertMsg(msg))
    }
}
