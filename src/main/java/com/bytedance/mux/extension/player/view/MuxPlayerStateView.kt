package com.bytedance.mux.extension.player.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A player control icon with an on and an off state (play centre, speaker, download): the state
 * shows through the view's activated and selected flags, so a state-list drawable picks the icon.
 */
open class MuxPlayerStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** On: the paused play centre, the sound-on speaker, the enabled download. */
    fun activate() {
        isSelected = false
        isActivated = true
    }

    /** Off, kept on screen: the playing state while the player's mask is always shown. */
    fun activatePersistent() {
        isActivated = false
        isSelected = true
    }

    /** Off: the playing play centre, the muted speaker, the disabled download. */
    fun deactivate() {
        isActivated = false
        isSelected = false
    }
}
