/*
 * Handles a TikTok authorization result through AuthCallbackBase. On success it binds the "tiktok"
 * platform with the returned auth code and with extras merged from the bundle and extendInfo. On
 * error it gives the listener the raw response and then a converted message.
 */
package auth2

import android.os.Bundle
import app.auth2.AuthCallbackBase
import app.login2.AuthJsListener
import app.login2.TikTokPlatformConfig
import authorize.AuthorizeErrorResponse

/**
 * TikTok authorization callback.
 */
internal class TiktokAuthCallback(
    private val listener: AuthJsListener,
    private val extendInfo: Map<String, String>?,
) : AuthCallbackBase("tiktok") {

    override fun handleSuccess(bundle: Bundle?) {
        // onCancel is called on every success, before binding starts.
        listener.onCancel()
        val authCode = bundle?.getString("auth_code")
        // A null extendInfo becomes an empty map, so mergeExtras always receives a map.
        val mergedExtras = TiktokAuthManager.mergeExtras(bundle, extendInfo ?: emptyMap())
        TiktokAuthManager.bindPlatform(
            appId = TikTokPlatformConfig.platformAppId(),
            platform = "tiktok",
            authCode = authCode,
            extendInfo = mergedExtras,
            authSource = "4",
            listener = listener,
        )
    }

    override fun handleError(msg: AuthorizeErrorResponse) {
        listener.onResponse(msg)
        listener.onAuthFailed(TiktokAuthManager.convertMsg(msg))
    }
}
