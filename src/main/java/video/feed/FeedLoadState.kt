/*
 * Enumerates the load states that VideoFeedState.loading can hold.
 */
package video.feed

enum class FeedLoadState {
    GLOBAL,
    LOAD_MORE,
    NO_MORE,
    LOAD_FAIL
}
