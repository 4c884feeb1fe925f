/*
 * Snapshot of the loaded videos and whether another page may be requested.
 */
package app.livestream.feed

import seller.data.livestream.Video

data class VideoData(val hasMore: Boolean, val videos: List<Video>)
