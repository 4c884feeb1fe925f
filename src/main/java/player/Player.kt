package player

/**
 * The playback that a player view drives: the view's controls call it, and it reports back
 * through the view's callbacks (onPrepared, onProgress, onBufferingChanged ...).
 */
interface Player {
    /** Current download speed, in KB/s. */
    val networkSpeed: Int

    /** Starts from the idle state at [startPosition] (seconds). */
    fun start(startPosition: Int)

    fun play()

    fun pause()

    fun replay()

    fun stop()

    fun release()

    /** Called when the user starts dragging the progress bar. */
    fun beginSeek()

    /** Moves to [progress], a percentage of the video's length. */
    fun seekTo(progress: Float)

    /** Redraws onto the view after it moved (full screen and back). */
    fun refresh()

    fun isPrepared(): Boolean

    fun isMute(): Boolean

    fun mute()

    fun unmute()
}
