package app.pkce

import java.security.MessageDigest
import java.security.SecureRandom

/**
 * PKCE (Proof Key for Code Exchange) helper for OAuth 2.0.
 *
 * A "code verifier" is a random string the client generates. From it a
 * "code challenge" is derived using a one-way hash, written as lowercase hex.
 */
object CodeChallenge {
    // SHA-256 the verifier and hex-encode the digest.
    fun deriveChallenge(codeVerifier: String): String {
        // The challenge is SHA-256 of the UTF-8 verifier bytes, rendered as 64 lowercase hex
        // characters, one two-digit pair per byte.
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(codeVerifier.toByteArray(Charsets.UTF_8))
        return hash.joinToString("") { "%02x".format(it) }
    }

    // Random 32-character verifier from letters and digits.
    fun generateCodeVerifier(): String {
        // 62 symbols in total, 26 + 26 + 10, so 32 picks give 62^32 possible verifiers.
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val rng = SecureRandom()
        return (1..32).map { chars[rng.nextInt(chars.size)] }.joinToString("")
    }
}
