/*
 * Chooses whether to call the network every time, or only when the cache is missing or expired.
 */
package app.cache

enum class RequestPolicy(val value: Int) {
    ALWAYS_REQUEST(0),
    REFRESH_ON_EXPIRED(1)
}
