/*
 * Hands the player the FrameLayout it renders into, as given, possibly null.
 */
package video.player

import android.widget.FrameLayout
import app.player.api.PlayerViewHost

/**
 * 向播放器提供渲染所用的容器
 */
class PlayerSurfaceHolder(private val container: FrameLayout?) : PlayerViewHost {
    override fun getContainer(): FrameLayout? = container
}
