package app.sdk.core

import java.security.PublicKey

/**
 * Provides public keys according to [ModeType] and a key index.
 */
internal interface KeyProvider {

    /**
     * Returns the public key for the given mode and index.
     */
    fun getPublicKey(mode: ModeType, keyIndex: Int): PublicKey

    /**
     * Error occurred during public key retrieve.
     */
    sealed class Failure(val throwable: Throwable) : BaseException2(throwable.message) {
        /**
         * Wraps any error raised while retrieving a key, keeping the original throwable and its
         * message.
         */
        class ThrowableFailure(throwable: Throwable) : Failure(throwable)
    }
}
