/*
 * Contract that exposes a single read-only isOnline flag.
 */
package app.util7

interface NetworkState {
    val isOnline: Boolean
}
