/*
 * Holds the settings a full-screen player needs: the player, window, container view, video size
 * and length, and playback flags. The with-methods assign a value and return the same instance, so
 * calls chain. setLooping and setAutoPlay assign without returning anything. Nothing here
 * validates values or copies them.
 */
package fullscreen

import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.Window
import app.player.model.VideoSize
import player.Player
import player.PlayerLogListener
import player.PlayerOrientation

class PlayerParams() {
    private var player: Player? = null
    private var playerListener: PlayerLogListener? = null
    private var fullScreenContainerView: ViewGroup? = null
    private var window: Window? = null
    private var videoSize: VideoSize? = null
    /**
     * Starts at 0 rather than null, but withVideoLength(null) can set it to null, so readers must
     * handle both.
     */
    private var videoLength: Int? = 0
    private var bitmap: Bitmap? = null
    private var autoPlay: Boolean = true
    private var mute: Boolean = false
    /**
     * Starts in PREVIEW until withStateMachine changes it.
     */
    private var stateMachine: PlayerOrientation = PlayerOrientation.PREVIEW
    private var looping: Boolean = false
    /** Keeps the player view's controls on screen while it plays. */
    var alwaysShowMask: Boolean = false

    /**
     * Returns a new instance with every default; it copies nothing from this one.
     */
    fun newBuilder(): PlayerParams {
        return PlayerParams()
    }

    fun getPlayer(): Player? {
        return player
    }

    fun getVideoSize(): VideoSize? {
        return videoSize
    }

    fun getVideoLength(): Int? {
        return videoLength
    }

    fun getWindow(): Window? {
        return window
    }

    fun isMute(): Boolean {
        return mute
    }

    fun getFullScreenContainerView(): ViewGroup? {
        return fullScreenContainerView
    }


    fun getPlayerListener(): PlayerLogListener? {
        return playerListener
    }

    fun withWindow(window: Window?): PlayerParams {
        this.window = window
        return this
    }

    /**
     * The only setter for player takes a non-null value, so a player once set cannot be cleared
     * through this class.
     */
    fun withPlayer(player: Player): PlayerParams {
        this.player = player
        return this
    }

    fun withVideoSize(videoSize: VideoSize?): PlayerParams {
        this.videoSize = videoSize
        return this
    }

    fun withVideoLength(videoLength: Int?): PlayerParams {
        this.videoLength = videoLength
        return this
    }

    fun withMute(mute: Boolean): PlayerParams {
        this.mute = mute
        return this
    }

    fun withFullScreenContainerView(fullscreenContainerView: ViewGroup?): PlayerParams {
        this.fullScreenContainerView = fullscreenContainerView
        return this
    }

    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    fun getStateMachine(): PlayerOrientation {
        return stateMachine
    }

    fun withStateMachine(stateMachine: PlayerOrientation): PlayerParams {
        this.stateMachine = stateMachine
        return this
    }

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun isLooping(): Boolean {
        return this.looping
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * Sets the same field as setAutoPlay but returns this so it can chain.
     */
    fun withAutoPlay(autoPlay: Boolean): PlayerParams {
        this.autoPlay = autoPlay
        return this
    }
}
