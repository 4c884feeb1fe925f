package com.bytedance.mux.extension.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.bytedance.mux.extension.player.databinding.ViewPlayerMaskBinding
import com.selralin.seller.R
import playercore.PlayerState
import playercore.PlayerStateMachine

/**
 * The controls over a player's video: the title bar (exit, speaker, download), the play button in
 * the centre, the action bar (time, progress slider, duration, full screen), the seek time, the
 * loading spinner and the network speed. They hide a while after playback starts, and a tap on the
 * video brings them back; each control is handed to the [ActionListener].
 */
class PlayerMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What the player does with each control. */
    interface ActionListener {
        fun onRestartClick()
        fun onFullScreenClick()
        fun onShowDialog(isShow: Boolean) {}
        fun onMuteClick()
        fun onPlayPauseClick()
        fun onSeekStart()
        fun onSeekFinish(progress: Int)
        fun onProgressChanged(progress: Int)
    }

    val viewBinding: ViewPlayerMaskBinding =
        ViewPlayerMaskBinding.inflate(LayoutInflater.from(context), this)

    private var stateMachine: PlayerStateMachine? = null
    private var listener: ActionListener? = null
    private var showMaskAlways = false
    private var actionBarKept = false
    private var dialogEnabled = true
    /** After an error, the play button restarts the video. */
    private var failed = false
    private val autoHide = Runnable { hideControls() }

    /** Whether the controls stay on screen while the video plays. */
    val alwaysShowMask: Boolean
        get() = showMaskAlways

    init {
        viewBinding.playCenter.setOnClickListener {
            if (failed) {
                failed = false
                listener?.onRestartClick()
            } else {
                listener?.onPlayPauseClick()
            }
        }
        viewBinding.titleBar.speaker.setOnClickListener { listener?.onMuteClick() }
        viewBinding.titleBar.download.setOnClickListener {
            if (dialogEnabled) {
                listener?.onShowDialog(true)
            }
        }
        viewBinding.actionBar.fullScreen.setOnClickListener { listener?.onFullScreenClick() }
        viewBinding.actionBar.slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    listener?.onProgressChanged(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onSeekStart()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onSeekFinish(seekBar.progress)
            }
        })
        // A tap on the video shows the hidden controls (for a while, when playing) or hides them.
        setOnClickListener {
            if (viewBinding.titleBar.root.visibility == View.VISIBLE) {
                hideControls()
            } else {
                showControls()
                if (isPlaying()) {
                    autoHideAfter(AUTO_HIDE_MILLIS)
                }
            }
        }
    }

    fun setStateMachine(stateMachine: PlayerStateMachine) {
        this.stateMachine = stateMachine
    }

    fun setOnPlayerActionBarListener(listener: ActionListener) {
        this.listener = listener
    }

    fun setAlwaysShowMask(alwaysShow: Boolean) {
        showMaskAlways = alwaysShow
        if (alwaysShow) {
            cancelAutoHide()
            showControls()
        }
    }

    /** Keeps the action bar on screen when the other controls hide. */
    fun setAlwaysShowActionBar(alwaysShow: Boolean) {
        actionBarKept = alwaysShow
    }

    /** Whether the download button offers its dialog. */
    fun setMaskEnabled(enable: Boolean) {
        dialogEnabled = enable
    }

    fun showControls() {
        viewBinding.topBar.visibility = View.VISIBLE
        viewBinding.titleBar.root.visibility = View.VISIBLE
        viewBinding.playCenter.visibility = View.VISIBLE
        viewBinding.actionBar.root.visibility = View.VISIBLE
    }

    private fun hideControls() {
        if (showMaskAlways) {
            return
        }
        viewBinding.topBar.visibility = View.INVISIBLE
        viewBinding.titleBar.root.visibility = View.INVISIBLE
        viewBinding.playCenter.visibility = View.INVISIBLE
        if (!actionBarKept) {
            viewBinding.actionBar.root.visibility = View.INVISIBLE
        }
    }

    fun autoHideAfter(delayMillis: Long) {
        removeCallbacks(autoHide)
        postDelayed(autoHide, delayMillis)
    }

    fun cancelAutoHide() {
        removeCallbacks(autoHide)
    }

    /** Shows the controls unless the video plays with a mask that hides. */
    fun refreshMask() {
        if (!isPlaying() || showMaskAlways) {
            showControls()
        }
    }

    fun showPlayButton() {
        viewBinding.playCenter.visibility = View.VISIBLE
    }

    fun showLoading() {
        viewBinding.loading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        viewBinding.loading.visibility = View.GONE
    }

    fun refreshSpeedLabel() {
        viewBinding.speedLabel.visibility = View.VISIBLE
    }

    fun hideSpeedLabel() {
        viewBinding.speedLabel.visibility = View.GONE
    }

    /** Shows the download speed, in KB/s. */
    fun setNetSpeed(speed: Int) {
        viewBinding.speedLabel.text = context.getString(R.string.player_net_speed, speed)
    }

    fun startSeekDisplay() {
        cancelAutoHide()
        viewBinding.timeTips.visibility = View.VISIBLE
    }

    fun endSeekDisplay() {
        viewBinding.timeTips.visibility = View.GONE
    }

    fun resetSeek() {
        viewBinding.actionBar.slider.progress = 0
        viewBinding.timeTips.visibility = View.GONE
    }

    /** The video failed: the controls show, and the play button restarts it. */
    fun showError() {
        failed = true
        clearState()
        cancelAutoHide()
        showControls()
        viewBinding.playCenter.activate()
    }

    /** Drops the loading and speed shown while the video buffered. */
    fun clearState() {
        hideLoading()
        hideSpeedLabel()
    }

    /** Back to the start: controls shown with the play button, nothing loading or sought. */
    fun resetMask() {
        failed = false
        cancelAutoHide()
        clearState()
        resetSeek()
        showControls()
        viewBinding.playCenter.activate()
    }

    private fun isPlaying(): Boolean = stateMachine?.state == PlayerState.PLAYER_START

    override fun onDetachedFromWindow() {
        cancelAutoHide()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val AUTO_HIDE_MILLIS = 3000L
    }
}
