/*
 * Shows a card for the track bound to the shared music player controller, with its cover, title,
 * elapsed and total time, a slider, and play and close controls. On attach the view takes the
 * controller as its player, registers itself as a listener and replays the current track and
 * state. Listener callbacks then go through updatePlaybackState, which shows or hides the card and
 * starts or stops a coroutine that reads the position every 200 ms into the slider and time text.
 * While the user drags the slider, userSeeking keeps that polling from moving it, and letting go
 * seeks through seekTo. Showing the card saves the window's navigation bar color and applies the
 * player style, hiding restores the saved color, and detaching hides the card, stops polling,
 * unregisters and releases the player.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.music

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.events.trackViewClick
import analytics.events.trackViewPageShow
import app.image3.ImageOptions
import app.image3.loadWithOptions
import kotlin.math.ceil
import kotlin.math.roundToInt
import app.music.player.MusicBean
import app.music.player.MusicPlayerController as MusicPlayerManager
import app.music.player.PlaybackState
import app.player.view.TimeFormatter
import style.ToolbarStyle
import immersion.ImmersionBarBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tasks.AsyncTaskRunner
import com.facebook.drawee.generic.RoundingParams
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.slider.MuxSlider
import com.bytedance.i18n.magellan.business.gallery.impl.databinding.GalleryMusicPlayerViewBinding
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.mux.extension.player.view.MuxPlayerStateView

class MusicPlayerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MusicPlayerListener{

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; calls through it are skipped
     * while it is null.
     */
    internal var player: MusicPlayer? = null
    internal val binding: GalleryMusicPlayerViewBinding =
        GalleryMusicPlayerViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * 72dp converted with the system display metrics and rounded; for example, at density 2.0 this
     * gives 144 px.
     */
    val layoutHeight: Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 72f,
            Resources.getSystem().displayMetrics
        ).roundToInt()

    private val slider: MuxSlider = binding.progressSlider
    private val playTimeView: MuxTextView = binding.currentTimeText
    private val songNameView: MuxTextView = binding.titleText
    private val musicDurationView: MuxTextView = binding.totalTimeText
    private val coverView: FrescoImageView = binding.coverImage
    /**
     * Carries the CloseClickListener attached in bindListeners.
     */
    private val exitView: MuxIconView = binding.playIcon
    private val playActionView: MuxPlayerStateView = binding.playerStateView
    /**
     * Track length in whole seconds, rounded up from milliseconds (61500 ms becomes 62). Used to
     * turn slider percents into times.
     */
    private var musicLength = 0
    private var coverUri: Uri? = null
    private var musicName: String? = null

    /**
     * Only one polling loop runs at a time, because startListenProgress cancels this job before it
     * launches a new one.
     */
    private var progressJob: Job? = null
    /**
     * Stays true from the start of a slider drag until its release, so polling updates the time
     * text but leaves the slider alone.
     */
    private var userSeeking = false
    /**
     * Captured by showCard and restored by hideCard; it falls back to 0 when no activity or window
     * is found.
     */
    private var savedNavigationBarColor = 0

    /**
     * Runs after the property initializers above, so binding and the child views already exist
     * when the listeners are attached.
     */
    init {
        bindListeners()
    }

    internal fun pausePlayer() {
        player?.pause()
    }

    private fun showPausedState() {
        playActionView.activate()
    }

    /**
     * If the card is hidden, rebinds the current track on AsyncTaskRunner and shows the card
     * first. It always calls deactivate, the opposite of the activate call made by the paused and
     * stopped paths.
     */
    private fun showAndStartProgress() {
        if (visibility != VISIBLE) {
            AsyncTaskRunner.run(player?.currentMusic) {
                onMusicBound(it)
            }
            showCard()
        }
        playActionView.deactivate()
    }

    private fun resetPlayState() {
        playActionView.activate()
    }

    /**
     * progress is a slider percent. When stopped, it is converted with musicLength and playback
     * starts from that time. When paused, playback seeks by percent and then prepares. Otherwise
     * it seeks by percent only.
     */
    internal fun seekTo(progress: Int) {
        val musicPlayer = player ?: return
        val seekPositionInMs = TimeFormatter.progressToValue(progress, musicLength)
        if (musicPlayer.playbackState == PlaybackState.PLAYBACK_STATE_STOPPED) {
            musicPlayer.seekToPosition(initialStartTimeMs = seekPositionInMs)
        } else if (musicPlayer.playbackState == PlaybackState.PLAYBACK_STATE_PAUSED) {
            // A progress of 0, as the play button passes, skips the seek, so prepare() continues
            // from the paused position rather than moving to 0.
            if (progress>0) {
                musicPlayer.seekToProgress(progress * 1.0f)
            }
            musicPlayer.prepare()
        } else {
            musicPlayer.seekToProgress(progress * 1.0f)
        }
    }

    private fun resetProgressView() {
        playTimeView.text = TimeFormatter.formatDuration(0)
        playActionView.activate()
    }

    private fun setCoverImage(value: Uri) {
        coverUri = value
        coverView.loadWithOptions(
            ImageOptions.ImageOptionsBuilder().apply {
                setUri(value)
                // The cover has a 4dp corner radius, converted to pixels with the system metrics.
                setRoundParams(RoundingParams.fromCornersRadius(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f,
                    Resources.getSystem().displayMetrics
                )))
            }.build()
        )
    }

    private fun setMusicLength(value: Int) {
        musicLength = value
        musicDurationView.text = TimeFormatter.formatDuration(value)
    }

    private fun setMusicName(value: String?) {
        musicName = value
        songNameView.text = value
    }

    private fun showCard() {
        // The early return keeps a second call from saving the already-applied player color, which
        // hideCard would then restore instead of the original color.
        if (visibility == View.VISIBLE) {
            return
        }
        // Remember the current navigation bar color so hideCard() can restore it
        val activity = context.findActivity()
        savedNavigationBarColor = activity?.window?.navigationBarColor ?: 0
        // A destroyed activity, or a context that is not a FragmentActivity, leaves the bar style
        // unchanged but still shows the card.
        val act = (context as? FragmentActivity)?.takeIf { !it.isDestroyed }

        act?.apply { ImmersionBarBuilder.withActivity(act).navigationBarColorAttr(ToolbarStyle.PLAYER).apply() }
        this.visibility = View.VISIBLE

        trackViewPageShow(binding.root, "module")
    }

    private fun hideCard() {
        // Hides the card whether or not it was shown, and reapplies whatever color showCard last
        // saved.
        val act = (context as? FragmentActivity)?.takeIf { !it.isDestroyed }
        act?.apply {
            ImmersionBarBuilder.withActivity(act).navigationBarColor(savedNavigationBarColor).apply()
        }
        visibility = View.GONE
    }

    private fun bindListeners() {
        // Both listeners use a 300 ms interval and hold this card so they can reach its player and
        // binding.
        exitView.setOnClickListener(CloseClickListener(300L, this))
        playActionView.setOnClickListener(PlayActionClickListener(300L, this))

        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for user drags and programmatic updates alike, because fromUser is not
                // checked.
                playTimeView.text = TimeFormatter.formatProgress(progress.toFloat(), musicLength)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                userSeeking = true
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                trackViewClick(binding.root, "adjust_progress_bar")
                // A null SeekBar seeks to 0. userSeeking is cleared only after the seek has been
                // issued.
                seekTo(p0?.progress ?: 0)
                userSeeking = false
            }
        })
    }

    private fun startListenProgress() {
        progressJob?.cancel()
        // Launched in the view tree's lifecycle scope. With no lifecycle owner the job stays null
        // and nothing polls. The loop runs until it is cancelled or the scope ends.
        progressJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            while (true) {
                player?.let { player ->
                    updateProgressText(player.position * 1.0f / player.duration * 100)
                }
                delay(200L)
            }
        }
    }

    private fun stopListenProgress() {
        progressJob?.cancel()
    }

    private fun updateProgressText(progress: Float) {
        // Only values strictly between 0 and 101 pass, so 0 and the results of dividing by a zero
        // duration leave the views unchanged.
        if (!(progress > 0f && progress < 101f)) {
            return
        }
        playTimeView.text = TimeFormatter.formatProgress(progress, musicLength)
        if (!userSeeking) {
            // toInt truncates, so 25.9 moves the slider to 25.
            slider.progress = progress.toInt()
        }
    }

    /**
     * isStateCallBack is true for listener callbacks and false on attach. A hidden card is
     * revealed for PAUSED or ERROR only on attach, while PLAYING always reveals it. States not
     * listed here change nothing.
     */
    private fun updatePlaybackState(playbackState: PlaybackState, musicId: String?, isStateCallBack: Boolean) {
        when (playbackState) {
            PlaybackState.PLAYBACK_STATE_PLAYING -> {
                showAndStartProgress()
                startListenProgress()
            }

            PlaybackState.PLAYBACK_STATE_STOPPED -> {
                resetProgressView()
                resetPlayState()
                stopListenProgress()
            }

            PlaybackState.PLAYBACK_STATE_PAUSED, PlaybackState.PLAYBACK_STATE_ERROR -> {
                if (visibility != VISIBLE && !isStateCallBack) {
                    showCard()
                }
                showPausedState()
                stopListenProgress()
            }
        }
    }

    override fun onDurationChanged() {
        val duration = player?.duration ?: 0L
        // Converts the duration from milliseconds to whole seconds, rounding up, for example 1001
        // ms becomes 2.
        setMusicLength(ceil(duration / 1000f).toInt())
    }

    override fun onMusicBound(music: MusicBean) {
        // Clears the elapsed time before the new title and cover are shown. The length is read
        // from the player through AsyncTaskRunner, and then the card is shown.
        resetProgressView()
        setMusicName(music.musicName)
        setCoverImage(Uri.parse(music.musicCover))
        AsyncTaskRunner.run(player) {
            setMusicLength(ceil(it.duration / 1000f).toInt())
        }
        showCard()
    }

    override fun onPlayerReset() {
        // Rewinds the player and zeroes the time text and slider together, so the slider does not
        // wait for the next poll, which skips a progress of 0.
        player?.let {
            it.seekToProgress(0f)
            playTimeView.text = TimeFormatter.formatDuration(0)
            slider.progress = 0
        }
    }

    override fun onMusicRemoved(musicId: String?) {
        hideCard()
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackState, musicId: String?) {
        updatePlaybackState(playbackState, musicId, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Always the shared controller, so every card that is attached reads and drives the same
        // playback.
        player = MusicPlayerManager
        player?.also { musicPlayer ->
            musicPlayer.addListener(this)

            AsyncTaskRunner.run(musicPlayer.currentMusic) {
                // onMusicBound shows the card, and the state check that follows decides whether it
                // stays visible. Any state other than PAUSED or PLAYING hides it again.
                onMusicBound(it)

                val playbackState = musicPlayer.playbackState
                if (listOf(
                        PlaybackState.PLAYBACK_STATE_PAUSED,
                        PlaybackState.PLAYBACK_STATE_PLAYING
                    ).contains(playbackState)
                ) {
                    // Passing false lets a PAUSED track reveal the card on attach, which the
                    // callback path would not do.
                    updatePlaybackState(playbackState, musicPlayer.currentMusic?.musicId, false)
                } else {
                    hideCard()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        hideCard()
        stopListenProgress()

        // Unregisters before releasing, so no callback reaches this view during or after the
        // release.
        player?.removeListener(this)
        player?.release()
        player = null
    }
}

// Unwraps context wrappers until an AppCompatActivity is found
private fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current != null) {
        if (current is AppCompatActivity) {
            return current
        }
        // A context that is not a wrapper cannot be unwrapped further, so the search ends without
        // an activity.
        if (current !is ContextWrapper) {
            return null
        }
        current = current.baseContext
    }
    return null
}
