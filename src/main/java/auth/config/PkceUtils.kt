/*
 * Produces a random code verifier and its SHA-256 digest, both as URL-safe Base64 without padding
 * or line breaks. A caller derives the challenge by passing the verifier from createVerifier into
 * sha256Base64.
 */
package auth.config

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

object PkceUtils {
    fun createVerifier(): String {
        return try {
            randomVerifier()
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    private fun randomVerifier(): String {
        // 64 random bytes encode to 86 Base64 characters once padding is dropped.
        val randomBytes = ByteArray(64)
        SecureRandom().nextBytes(randomBytes)
        return Base64.encodeToString(
            randomBytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
    }


    @Throws(NoSuchAlgorithmException::class)
    fun sha256Base64(verifier: String): String {
        val bytes = verifier.toByteArray(Charsets.UTF_8)
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(bytes, 0, bytes.size)
        val digestBytes = messageDigest.digest()
        return Base64.encodeToString(
            digestBytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
    }
}
