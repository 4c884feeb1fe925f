/*
 * Fetch outcome where both variants carry data and Failure also carries a message.
 */
package app.livestream.feed

sealed class FetchResult<T : Any>(val data: T) {
    class Failure<T : Any>(data: T, val message: String) : FetchResult<T>(data)

    class Success<T : Any>(data: T) : FetchResult<T>(data)
}
