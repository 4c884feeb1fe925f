package app.sdk.core

import java.security.PublicKey

interface SignatureVerifier {
    /**
     * Verifies the signature of the given data using the provided public key.
     *
     * @param data            The data to be verified in string format.
     * @param signatureBase64 The signature in Base64 format.
     * @param publicKey       The public key used to verify the signature.
     * @return The verification result, true if verification successful, false otherwise.
     */
    suspend fun verify(data: String, signatureBase64: String, publicKey: PublicKey): Boolean

    /**
     * The cause's message becomes this exception's message; the cause itself is not passed on to
     * the base class.
     */
    sealed class VerificationException(cause: Throwable) : BaseException2(cause.message) {
        class WrappedThrowableException(throwable: Throwable) : VerificationException(throwable)
        class WrappedLibraryError(throwable: Throwable) : VerificationException(throwable)
    }
}
