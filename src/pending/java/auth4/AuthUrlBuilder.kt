/*
 * Builds the HTTPS authorize URL for the TikTok v2 web login and parses the redirect that comes
 * back. buildAuthUrl fixes the endpoint and SDK parameters. It adds the hex SHA-256 of the package
 * name as app_identity and a certificate from AppVerifier. It then fills the redirect, client key,
 * scope and code challenge from AuthRequest getters, adding state and lang only when non-null.
 * parseAuthResponse treats a "code" parameter as success and otherwise reads the error fields.
 */
package auth4

import android.content.Context
import android.net.Uri
import android.os.Bundle
import auth3.AuthResponse
import com.tiktok.open.sdk.auth.AuthRequest
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import app.pkce.CodeChallenge
import verify.AppVerifier

object AuthUrlBuilder {
    @Throws(NoSuchAlgorithmException::class)
    fun buildAuthUrl(context: Context, authRequest: AuthRequest, packageName: String): String {
        val uriBuilder = Uri.Builder()
            .scheme("https")
            .authority("www.tiktok.com")
            .path("/v2/auth/authorize")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("sdk_name", "tiktok_sdk_auth")
            .appendQueryParameter("device_platform", "android")

        // A SHA-256 digest is 32 bytes, so the hex identity below is always 64 characters.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(packageName.toByteArray(Charsets.UTF_8))

        // Hex-encoded SHA-256 of the package name
        val identity = StringBuilder(2 * digest.size)
        for (b in digest) {
            // "%02x" gives two lowercase digits per byte, and a negative byte prints unsigned, so
            // -1 becomes "ff".
            identity.append(String.format("%02x", b))
        }

        uriBuilder
            .appendQueryParameter("app_identity", identity.toString())
            .appendQueryParameter("certificate", AppVerifier.certificate(context, packageName))

        uriBuilder.appendQueryParameter("redirect_uri", authRequest.l())

        uriBuilder.appendQueryParameter("client_key", authRequest.g())

        authRequest.n()?.let {
            uriBuilder.appendQueryParameter("state", it)
        }

        uriBuilder.appendQueryParameter("scope", authRequest.m())

        // The challenge is derived from the value of h() by CodeChallenge rather than appended
        // directly.
        uriBuilder.appendQueryParameter("code_challenge", CodeChallenge.deriveChallenge(authRequest.h()))

        authRequest.j()?.let {
            uriBuilder.appendQueryParameter("lang", it)
        }

        return uriBuilder.build().toString()
    }

    fun parseAuthResponse(uri: Uri, extras: Bundle? = null): AuthResponse {
        // On success, a missing "scopes" becomes "" and the error code is 0.
        return uri.getQueryParameter("code")?.let {
            AuthResponse(
                it,
                uri.getQueryParameter("state"),
                uri.getQueryParameter("scopes") ?: "",
                0,
                null,
            )
        } ?: run {
            val errCodeStr = uri.getQueryParameter("errCode")
            // -2 when no error code is present, -1 when it is not a number
            val errorCode = errCodeStr?.let {
                try {
                    // For example, errCode=12 gives 12 and errCode=abc gives -1.
                    errCodeStr.toInt()
                } catch (e: Exception) {
                    -1
                }
            } ?: -2
            // On failure, code and scopes are empty, the "error" value fills two fields, and only
            // this path passes extras.
            AuthResponse(
                "",
                null,
                "",
                errorCode,
                uri.getQueryParameter("error"),
                extras,
                uri.getQueryParameter("error"),
                uri.getQueryParameter("error_description")
            )
        }
    }
}
