/*
 * Reports an asynchronous result as either a success value or a possibly null error.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.PigeonCallback
 */
interface PigeonCallback<T> {
    fun onSuccess(result: T)
    fun onError(error: PigeonError?)
}
