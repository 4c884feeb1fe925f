/*
 * Immutable event pairing a data key with an optional closing video.
 */
package player

import seller.data.livestream.Video

data class VideoPlayerFeedCloseEvent(
    val dataKey: String,
    val closeAtVideo: Video?
)
