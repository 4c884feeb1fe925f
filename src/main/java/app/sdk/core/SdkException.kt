/*
 * Open Exception subclass whose message is optional and null by default.
 */
package app.sdk.core

open class SdkException(message: String? = null) : Exception(message)
