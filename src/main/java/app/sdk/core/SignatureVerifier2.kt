/*
 * Checks a Base64 signature over a string's bytes with the JCA Signature engine, using the given
 * algorithm and public key. False means the signature is well-formed but does not match. Any
 * failure, such as bad Base64, an unknown algorithm or an unusable key, is logged and rethrown
 * wrapped.
 */
package app.sdk.core

import android.util.Base64
import java.security.PublicKey
import java.security.Signature

internal class JavaSignatureVerifier(private val algorithmSpec: String) :
    SignatureVerifier {
    @Throws(
        SignatureVerifier.VerificationException.WrappedThrowableException::class,
        SignatureVerifier.VerificationException.WrappedLibraryError::class
    )
    override suspend fun verify(data: String, signature: String, publicKey: PublicKey) : Boolean {
        return try {
            // Kotlin's toByteArray defaults to UTF-8, so the signer must have signed the UTF-8
            // bytes.
            val dataBytes = data.toByteArray()
            val signatureBytes = Base64.decode(signature, Base64.NO_WRAP)
            val signatureInstance = Signature.getInstance(algorithmSpec).apply {
                initVerify(publicKey)
                update(dataBytes)
            }
            signatureInstance.verify(signatureBytes)
        } catch (t: Throwable) {
            Logger2.logError("Verify signature from public key using ec failed", LogTag.TAG, t)
            throw SignatureVerifier.VerificationException.WrappedThrowableException(t)
        }
    }
}
