/*
 * Holds a log tag: SignatureVerifier's simple class name.
 */
package app.sdk.core

object LogTag {
    val TAG = SignatureVerifier::class.simpleName
}
