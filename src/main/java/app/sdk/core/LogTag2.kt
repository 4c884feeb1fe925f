/*
 * Exposes the simple name of RecordStore for use as a log tag.
 */
package app.sdk.core

object LogTag2 {
    val tag = RecordStore::class.simpleName
}
