/*
 * Describes a failure by its code, description, optional detail, trace id, cause and the time it
 * occurred.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.PigeonError
 */
interface PigeonError {
    fun getDescription(): String
    fun getDetail(): String?
    fun getCode(): Int
    fun getTraceId(): String?
    fun getThrowable(): Throwable?
    fun getErrorTime(): Long
}
