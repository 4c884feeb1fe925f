package com.bytedance.mux.extension.player.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bytedance.mux.extension.player.databinding.ViewTextureVideoBinding
import playercore.PlayerStateMachine

/**
 * The player view's video: the surface a player renders into, under the video's cover. The
 * player view fits its size to the video's (VideoLayoutHelper).
 */
class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewBinding: ViewTextureVideoBinding =
        ViewTextureVideoBinding.inflate(LayoutInflater.from(context), this)

    /** The playback state shared with the player view. */
    var stateMachine: PlayerStateMachine? = null
        private set

    fun setStateMachine(stateMachine: PlayerStateMachine) {
        this.stateMachine = stateMachine
    }

    /** Shows [bitmap] as the cover; null clears it. */
    fun setCoverImage(bitmap: Bitmap?) {
        viewBinding.cover.setImageBitmap(bitmap)
    }
}
