// Stand-in for the player kit's list video view: it shows the picture it is bound to (the video's cover); it plays nothing.
package com.ss.android.ugc.playerkit.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.ugc.playerkit.model.ImageModel

class AutoPlayVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    /** Shows the picture; the kit would start playing on its own, nothing plays here. */
    fun setBindPictureAndAutoPlay(picture: ImageModel?) {
        setImageURI(picture?.url)
    }

    /** Shows the video's picture as its cover; the video and autoPlay are for the kit's playback, which this view has none of. */
    fun setBindVideo(picture: ImageModel?, video: String?, autoPlay: Boolean) {
        setImageURI(picture?.url)
    }
}
