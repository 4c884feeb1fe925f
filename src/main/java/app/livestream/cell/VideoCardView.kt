package app.livestream.cell

import android.util.Size
import seller.data.livestream.Video

/**
 * What a horizontal video list hands its cards: the size each card takes (null keeps the layout's)
 * and the action for a tapped video.
 */
interface VideoCardView {
    fun getSize(): Size?

    fun bindVideo(video: Video)
}
