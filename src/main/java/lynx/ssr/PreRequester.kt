/*
 * Factory for pre-requesters; create currently always returns null.
 */
package lynx.ssr

interface PreRequester {
    companion object {
        fun create(): PreRequester? {
            return null
        }
    }
}
