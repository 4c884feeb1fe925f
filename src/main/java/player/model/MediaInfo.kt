/*
 * Holds the now-playing state of a media track: play flag, previous/next availability, title,
 * artist and album text and an optional cover image.
 */
package player.model

import android.graphics.Bitmap

class MediaInfo(
    var isPlaying: Boolean? = false,
    var canPlayPrev: Boolean? = false,
    var canPlayNext: Boolean? = false,
    var titleName: String? = "",
    var artistName: String? = "",
    var albumName: String? = "",
    var coverBitmap: Bitmap? = null)
