/*
 * Package-level tag set to SdkLogTarget's simple class name.
 */
package app.sdk.core

val tag = SdkLogTarget::class.simpleName
