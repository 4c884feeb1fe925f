/*
 * Card contract that also extends BaseView; getSize must return a non-null Size.
 */
package app.livestream.cell

import android.util.Size
import seller.data.livestream.Video
import view.BaseView

interface VideoCardView : BaseView {

    fun getSize(): Size

    fun bindVideo(video: Video)
}
