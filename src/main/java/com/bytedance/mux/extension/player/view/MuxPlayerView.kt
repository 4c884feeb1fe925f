/*
 * Hosts a video player inside a FrameLayout: it inflates a video surface and a control mask, keeps
 * the mask's child views in fields, and drives one PlayerStateMachine that both the mask and the
 * video view read. Setup comes through params, whose setter copies each value into a field and
 * re-lays the controls for the chosen orientation. The player then calls back through onPrepared,
 * onVideoInfo, onProgress, onBufferingChanged and the error methods, each of which moves the state
 * machine and the mask. Clicks and drags from the mask reach one ActionListener, which first
 * forwards them to any outside actionListener and then calls the play, pause, seek or full-screen
 * helpers. A main-looper handler runs the repeating network-speed label, and it is cleared
 * whenever updates stop or the view is reset.
 */
package com.bytedance.mux.extension.player.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.slider.MuxSlider
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.mux.extension.player.databinding.ViewPlayerBinding
import com.bytedance.mux.extension.player.utils.PlayerFullScreenUtil

import playercore.DefaultStyle
import playercore.DimenIds
import player.Player
import player.PlayerLogListener
import player.PlayerOrientation
import playercore.PlayerState
import playercore.PlayerStateMachine
import app.player.model.VideoSize
import app.player.view.TimeFormatter
import app.player.view.VideoLayoutHelper
import fullscreen.PlayerParams

/**
 * Implements FullScreenListener so that PlayerFullScreenUtil.switchFullScreen, which is handed
 * this view, can report orientation changes back through onOrientationChanged.
 */
open class MuxPlayerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), PlayerFullScreenUtil.FullScreenListener {

    /**
     * The two-argument constructor passes DefaultStyle.playerViewStyle as the default style
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DefaultStyle.playerViewStyle)

    /**
     * Created lazily and shared by the network-speed task and by every
     * removeCallbacksAndMessages(null) call, so clearing it cancels every pending callback it
     * holds.
     */
    private val mainHandler by lazy { createMainHandler() }
    /**
     * Holds the self-reposting speed runnable. Setting it to null (as reset does) stops a run that
     * is already executing from posting itself again.
     */
    private var networkSpeedTask: Runnable? = null

    /**
     * Shared with the mask and the video view in init, so any state or orientation written here is
     * seen by both.
     */
    private val stateMachine = PlayerStateMachine()
    private var binding: ViewPlayerBinding
    private val playCenter: MuxPlayerStateView
    private val exitIcon: ImageView
    private val timeTips: MuxPlayerTimeView
    private val currentDuration: MuxTextView
    private val totalDuration: MuxTextView
    private val delimiter: MuxTextView
    private val playTime: MuxTextView
    private val fullScreenButton: ImageView
    private val slider: MuxSlider
    private val videoDuration: MuxTextView
    private val actionBarRoot: View
    private val speaker: MuxPlayerStateView
    private val download: MuxPlayerStateView
    private val titleBarRoot: View

    val textureView: FrameLayout
    val coverView: FrescoImageView

    internal var player: Player? = null
    internal var fullScreenContainerView: ViewGroup? = null

    /**
     * True between onSeekStart and onSeekFinish, so that onProgress does not move the slider while
     * the user is dragging it.
     */
    private var isDragging = false
    /**
     * Starts true, so onResume does not begin playback before anything has been played. Only the
     * user-facing play and pause paths change it; onPause leaves it alone.
     */
    private var userPaused = true
    /**
     * Set by onPrepared and cleared by the error methods and reset. enableAutoStart will only
     * start playback while this is true.
     */
    private var sourceLoaded = false
    private var autoStartEnabled = true

    /**
     * Nullable. onPrepared treats null the same as false, so a null value never auto-plays.
     */
    internal var autoPlay: Boolean? = true
    internal var mute: Boolean? = false
    /**
     * Writes the same formatted duration into both the action-bar label and the total-duration
     * tip, so the two always match.
     */
    internal var videoLength: Int = 0
        set(value) {
            field = value
            val duration = TimeFormatter.formatDuration(value)
            videoDuration.text = duration
            totalDuration.text = duration
        }
    /**
     * The video view is resized only once this view has been measured to a nonzero width and
     * height. requestLayout runs in every case, so onMeasure applies the new size later if it was
     * skipped here.
     */
    internal var videoSize: VideoSize? = null
        set(value) {
            field = value
            if (value != null && measuredWidth != 0 && measuredHeight != 0) {
                VideoLayoutHelper.updateVideoView(
                    binding.videoView, value, VideoSize(measuredWidth, measuredHeight), false
                )
            }
            requestLayout()
        }
    internal var autoFullScreen = false
    /**
     * Forwards the bitmap, or null, to the video view each time it is set.
     */
    internal var coverImage: Bitmap? = null
        set(value) {
            field = value
            binding.videoView.setCoverImage(value)
        }
    internal var window: Window? = null

    /**
     * Pushes the flag into the mask each time it is set. showPlayingState reads the mask's copy to
     * decide whether the play button stays visible.
     */
    internal var alwaysShowMask: Boolean = false
        set(value) {
            field = value
            binding.playerMask.setAlwaysShowMask(field)
        }

    /**
     * Copies every value out of the params, so a null params clears them all: zero length, no
     * player, and PREVIEW orientation. applyOrientationLayout runs last, because it reads both the
     * orientation and autoFullScreen that are set just above it.
     */
    var params: PlayerParams? = null
        set(value) {
            field = value
            videoLength = value?.getVideoLength() ?: 0
            player = value?.getPlayer()
            fullScreenContainerView = value?.getFullScreenContainerView()
            window = value?.getWindow()
            videoSize = value?.getVideoSize()
            coverImage = value?.getBitmap()
            playerLogListener = value?.getPlayerListener()
            autoPlay = value?.isAutoPlay()
            mute = value?.isMute()
            stateMachine.orientation = value?.getStateMachine() ?: PlayerOrientation.PREVIEW
            // autoFullScreen is true whenever the params ask for an orientation other than
            // PREVIEW. The orientation branches then hide the exit icon.
            autoFullScreen = value?.getStateMachine() != PlayerOrientation.PREVIEW
            alwaysShowMask = value?.alwaysShowMask ?: false
            applyOrientationLayout()
        }

    /**
     * The order matters: the binding must be inflated before any view field can be read from it,
     * and applyOrientationLayout and setupListeners need those fields to be assigned first.
     */
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewPlayerBinding.inflate(inflater, this, true)
        binding.playerMask.setStateMachine(stateMachine)

        val maskBinding = binding.playerMask.viewBinding
        playCenter = maskBinding.playCenter
        exitIcon = maskBinding.titleBar.exit

        timeTips = maskBinding.timeTips
        currentDuration = timeTips.viewBinding.currentDuration
        totalDuration = timeTips.viewBinding.totalDuration
        delimiter = timeTips.viewBinding.delimiter

        val actionBarBinding = maskBinding.actionBar
        playTime = actionBarBinding.playTime
        fullScreenButton = actionBarBinding.fullScreen
        slider = actionBarBinding.slider
        videoDuration = actionBarBinding.videoDuration
        actionBarRoot = actionBarBinding.root

        val titleBarBinding = maskBinding.titleBar
        speaker = titleBarBinding.speaker
        download = titleBarBinding.download
        titleBarRoot = titleBarBinding.root

        binding.videoView.setStateMachine(stateMachine)
        val videoBinding = binding.videoView.viewBinding
        textureView = videoBinding.videoSurface
        coverView = videoBinding.cover

        // At this point videoLength is still 0, so the label shows the zero-progress text until
        // params or onVideoInfo set a real length.
        playTime.text = TimeFormatter.formatProgress(0f, videoLength)

        applyOrientationLayout()

        setupListeners()
    }

    /**
     * Puts the view in its starting state before a video is given: idle, with the mask's controls
     * reset and the layout of its orientation.
     */
    fun setUp() {
        stateMachine.state = PlayerState.PLAYER_IDLE
        binding.playerMask.resetMask()
        applyOrientationLayout()
    }

    /**
     * Gives outside code the mask view that this class also drives.
     */
    fun getMaskView(): PlayerMaskView = binding.playerMask

    fun getVideoView(): TextureVideoView = binding.videoView

    fun getStatusBar(): View = binding.statusBar

    /**
     * Read-only view of the shared state machine's current state.
     */
    val playState: PlayerState
        get() = stateMachine.state

    /**
     * An idle player stays idle and only shows the play button. Any other state becomes PAUSE, and
     * auto-hide is cancelled so the controls stay on screen. Both cases end by stopping the speed
     * updates.
     */
    private fun showPausedState() {
        if (stateMachine.state != PlayerState.PLAYER_IDLE) {
            stateMachine.state = PlayerState.PLAYER_PAUSE
            binding.playerMask.cancelAutoHide()
        } else {
            binding.playerMask.showPlayButton()
        }
        binding.playerMask.viewBinding.playCenter.activate()
        binding.playerMask.hideLoading()
        stopUpdates()
    }

    /**
     * Cancelling the auto-hide before scheduling it again keeps a single pending hide, 3000 ms
     * after the latest play. With alwaysShowMask set, the play button stays persistently active
     * instead of being deactivated.
     */
    private fun showPlayingState() {
        stateMachine.state = PlayerState.PLAYER_START
        if (binding.playerMask.alwaysShowMask) {
            binding.playerMask.viewBinding.playCenter.activatePersistent()
        } else {
            binding.playerMask.viewBinding.playCenter.deactivate()
        }
        binding.playerMask.cancelAutoHide()
        binding.playerMask.autoHideAfter(3000L)
        binding.playerMask.refreshMask()
    }

    /**
     * Does nothing when there is no player. Otherwise it records a user pause, so onResume will
     * not restart playback.
     */
    fun pausePlayback() {
        player?.let {
            userPaused = true
            it.pause()
            showPausedState()
        }
    }

    fun playPlayback() {
        player?.let {
            userPaused = false
            it.play()
            showPlayingState()
        }
    }

    /**
     * Same flow as playPlayback, but it calls replay. It is used by the restart button after the
     * mask's seek has been reset.
     */
    private fun replayPlayback() {
        player?.let {
            userPaused = false
            it.replay()
            showPlayingState()
        }
    }

    /**
     * Chooses the call from the current state. IDLE calls start with the progress converted by
     * progressToValue. PAUSE seeks only when progress is above 0 and then plays, so a plain play
     * click (progress 0) resumes where the video stopped. Any other state seeks straight to the
     * progress as given.
     */
    private fun startPlayback(progress: Int = 0) {
        player?.let {
            userPaused = false
            val startPos = TimeFormatter.progressToValue(progress, videoLength)
            if (stateMachine.state == PlayerState.PLAYER_IDLE) {
                it.start(startPos)
            } else {
                if (stateMachine.state == PlayerState.PLAYER_PAUSE) {
                    if (progress > 0) {
                        it.seekTo(progress.toFloat())
                    }
                    it.play()
                } else {
                    it.seekTo(progress.toFloat())
                }
            }
            showPlayingState()
        }
    }

    /**
     * Also cancels any queued network-speed refresh, because that runnable lives on the same
     * handler.
     */
    private fun stopUpdates() {
        binding.playerMask.hideSpeedLabel()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * PORTRAIT and HORIZONTAL share the full-screen button, top-bar and text sizes. They differ
     * only in spacer width, side margin and title-bar padding, and both hide the exit icon when
     * autoFullScreen is set. PREVIEW always hides the exit icon, shows the full-screen button and
     * uses the preview sizes. It does not set the title-bar padding.
     */
    private fun applyOrientationLayout() {
        when (stateMachine.orientation) {
            PlayerOrientation.PORTRAIT -> {
                exitIcon.visibility = if (autoFullScreen) View.GONE else View.VISIBLE
                fullScreenButton.visibility = View.GONE

                binding.playerMask.viewBinding.playCenter.layoutParams.width =
                    resources.getDimension(DimenIds.fullScreenPlayCenterSize).toInt()
                binding.playerMask.viewBinding.playCenter.layoutParams.height =
                    resources.getDimension(DimenIds.fullScreenPlayCenterSize).toInt()

                binding.playerMask.viewBinding.actionBar.leftSpacer.layoutParams.width =
                    resources.getDimension(DimenIds.portraitSpacerWidth).toInt()
                binding.playerMask.viewBinding.actionBar.rightSpacer.layoutParams.width =
                    resources.getDimension(DimenIds.portraitSpacerWidth).toInt()
                (playTime.layoutParams as MarginLayoutParams).leftMargin =
                    resources.getDimension(DimenIds.portraitSideMargin).toInt()
                (videoDuration.layoutParams as MarginLayoutParams).rightMargin =
                    resources.getDimension(DimenIds.portraitSideMargin).toInt()

                binding.playerMask.viewBinding.topBar.layoutParams.width =
                    resources.getDimension(DimenIds.fullScreenTopBarSize).toInt()
                binding.playerMask.viewBinding.topBar.layoutParams.height =
                    resources.getDimension(DimenIds.fullScreenTopBarSize).toInt()
                (binding.playerMask.viewBinding.topBar.layoutParams as MarginLayoutParams).topMargin =
                    resources.getDimension(DimenIds.fullScreenTopBarTopMargin).toInt()
                slider.setPadding(
                    resources.getDimension(DimenIds.portraitSideMargin).toInt(), 0,
                    resources.getDimension(DimenIds.portraitSideMargin).toInt(), 0
                )

                currentDuration.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenIds.fullScreenDurationTextSize)
                )
                totalDuration.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenIds.fullScreenDurationTextSize)
                )
                delimiter.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenIds.fullScreenDelimiterTextSize)
                )

                titleBarRoot.setPadding(
                    resources.getDimension(DimenIds.portraitTitleBarPadding).toInt(), 0,
                    resources.getDimension(DimenIds.portraitTitleBarPadding).toInt(), 0
                )
            }

            PlayerOrientation.HORIZONTAL -> {
                exitIcon.visibility = if (autoFullScreen) View.GONE else View.VISIBLE
                fullScreenButton.visibility = View.GONE
                binding.playerMask.viewBinding.playCenter.layoutParams.width =
                    resources.getDimension(DimenIds.fullScreenPlayCenterSize).toInt()
                binding.playerMask.viewBinding.playCenter.layoutParams.height =
                    resources.getDimension(DimenIds.fullScreenPlayCenterSize).toInt()

                binding.playerMask.viewBinding.actionBar.leftSpacer.layoutParams.width =
                    resources.getDimension(DimenIds.landscapeSpacerWidth).toInt()
                binding.playerMask.viewBinding.actionBar.rightSpacer.layoutParams.width =
                    resources.getDimension(DimenIds.landscapeSpacerWidth).toInt()
                (playTime.layoutParams as MarginLayoutParams).leftMargin =
                    resources.getDimension(DimenIds.landscapeSideMargin).toInt()
                (videoDuration.layoutParams as MarginLayoutParams).rightMargin =
                    resources.getDimension(DimenIds.landscapeSideMargin).toInt()

                binding.playerMask.viewBinding.topBar.layoutParams.width =
                    resources.getDimension(DimenIds.fullScreenTopBarSize).toInt()
                binding.playerMask.viewBinding.topBar.layoutParams.height =
                    resources.getDimension(DimenIds.fullScreenTopBarSize).toInt()
                (binding.playerMask.viewBinding.topBar.layoutParams as MarginLayoutParams).topMargin =
                    resources.getDimension(DimenIds.fullScreenTopBarTopMargin).toInt()
                slider.setPadding(
                    resources.getDimension(DimenIds.landscapeSideMargin).toInt(), 0,
                    resources.getDimension(DimenIds.landscapeSideMargin).toInt(), 0
                )

                currentDuration.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenIds.fullScreenDurationTextSize)
                )
                totalDuration.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenIds.fullScreenDurationTextSize)
                )
                delimiter.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenIds.fullScreenDelimiterTextSize)
                )

                titleBarRoot.setPadding(
                    resources.getDimension(DimenIds.landscapeTitleBarPadding).toInt(), 0,
                    resources.getDimension(DimenIds.landscapeTitleBarPadding).toInt(), 0
                )
            }

            PlayerOrientation.PREVIEW -> {
                exitIcon.visibility = View.GONE
                fullScreenButton.visibility = View.VISIBLE
                binding.playerMask.viewBinding.playCenter.layoutParams.width =
                    resources.getDimension(DimenIds.previewPlayCenterSize).toInt()
                binding.playerMask.viewBinding.playCenter.layoutParams.height =
                    resources.getDimension(DimenIds.previewPlayCenterSize).toInt()

                binding.playerMask.viewBinding.actionBar.leftSpacer.layoutParams.width =
                    resources.getDimension(DimenIds.previewSpacerWidth).toInt()
                binding.playerMask.viewBinding.actionBar.rightSpacer.layoutParams.width =
                    resources.getDimension(DimenIds.previewSpacerWidth).toInt()
                (playTime.layoutParams as MarginLayoutParams).leftMargin =
                    resources.getDimension(DimenIds.previewSideMargin).toInt()
                (videoDuration.layoutParams as MarginLayoutParams).rightMargin =
                    resources.getDimension(DimenIds.previewSideMargin).toInt()

                binding.playerMask.viewBinding.topBar.layoutParams.width =
                    resources.getDimension(DimenIds.previewTopBarSize).toInt()
                binding.playerMask.viewBinding.topBar.layoutParams.height =
                    resources.getDimension(DimenIds.previewTopBarSize).toInt()
                (binding.playerMask.viewBinding.topBar.layoutParams as MarginLayoutParams).topMargin =
                    resources.getDimension(DimenIds.previewTopBarTopMargin).toInt()
                slider.setPadding(
                    resources.getDimension(DimenIds.previewSideMargin).toInt(), 0,
                    resources.getDimension(DimenIds.previewSideMargin).toInt(), 0
                )

                currentDuration.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenIds.previewDurationTextSize)
                )
                totalDuration.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenIds.previewDurationTextSize)
                )
                delimiter.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(DimenIds.previewDelimiterTextSize)
                )
            }
        }
    }

    /**
     * Clears the handler first, so that only one speed loop runs. The first refresh happens after
     * the given delay, and each run then posts itself again every 1000 ms for as long as
     * networkSpeedTask is non-null.
     */
    private fun startNetSpeedUpdates(delay: Long) {
        mainHandler.removeCallbacksAndMessages(null)
        networkSpeedTask = object : Runnable {

            override fun run() {
                binding.playerMask.refreshSpeedLabel()
                binding.playerMask.setNetSpeed(player?.networkSpeed ?: 0)
                networkSpeedTask?.let {
                    mainHandler.postDelayed(it, 1000L)
                }
            }
        }
        mainHandler.postDelayed(networkSpeedTask!!, delay)
    }

    /**
     * Builds the handler on the main looper, so the speed label is always updated on the UI
     * thread.
     */
    private fun createMainHandler(): Handler {
        return BPEATransmitHandler(Looper.getMainLooper())
    }

    private fun setupListeners() {
        // Exit clicks go through ThrottledClickListener with a 300 ms window and this view.
        exitIcon.setOnClickListener(
            ThrottledClickListener(300L, this@MuxPlayerView)
        )

        // Every callback hands the event to the outside actionListener first, if one is set, and
        // only then applies this view's own handling.
        binding.playerMask.setOnPlayerActionBarListener(object :
            PlayerMaskView.ActionListener {
            override fun onRestartClick() {
                actionListener?.onRestartClick()
                binding.playerMask.resetSeek()
                replayPlayback()
            }

            // Nothing happens until the video size is known. A 720x1280 video counts as vertical
            // (width < height), while a square or landscape video does not. The player is
            // refreshed after switching.
            override fun onFullScreenClick() {
                actionListener?.onFullScreenClick()
                videoSize?.let { videoSize ->
                    val isVerticalScreen = videoSize.width < videoSize.height

                    PlayerFullScreenUtil.switchFullScreen(
                        isVerticalScreen, fullScreenContainerView, this@MuxPlayerView
                    )
                    player?.refresh()
                }
            }

            override fun onShowDialog(isShow: Boolean) {
                actionListener?.onShowDialog(isShow)
            }

            // The speaker icon is active while sound is on: unmuting activates it and muting
            // deactivates it, the same mapping setMute uses.
            override fun onMuteClick() {
                actionListener?.onMuteClick()
                player?.let {
                    if (it.isMute()) {
                        it.unmute()
                        speaker.activate()
                    } else {
                        it.mute()
                        speaker.deactivate()
                    }
                }
            }

            // Only PLAYER_START counts as playing. IDLE, PAUSE or any other state goes to
            // startPlayback with progress 0.
            override fun onPlayPauseClick() {
                actionListener?.onPlayPauseClick()
                if (stateMachine.state == PlayerState.PLAYER_START) {
                    pausePlayback()
                } else {
                    startPlayback()
                }
            }

            // Sets isDragging after the seek has begun, so that player progress callbacks stop
            // moving the slider during the drag.
            override fun onSeekStart() {
                actionListener?.onSeekStart()
                binding.playerMask.startSeekDisplay()
                player?.beginSeek()
                isDragging = true
            }

            // The drag's final progress is passed to startPlayback, so a seek in a paused video
            // also resumes it. isDragging is cleared only after playback has been started.
            override fun onSeekFinish(progress: Int) {
                actionListener?.onSeekFinish(progress)
                binding.playerMask.endSeekDisplay()
                startPlayback(progress)
                isDragging = false
            }

            // While dragging, only the time tip changes; the action-bar playTime is updated by
            // onProgress.
            override fun onProgressChanged(progress: Int) {
                actionListener?.onProgressChanged(progress)
                currentDuration.text = TimeFormatter.formatProgress(progress.toFloat(), videoLength)
            }
        })
    }

    internal var playerLogListener: PlayerLogListener?
        get() = null
        set(value) {}

    /**
     * Non-PREVIEW orientations show the controls if playback is running. PREVIEW shows the loading
     * indicator while playing and hides it otherwise. Both paths refresh the mask and then
     * re-apply the layout for the new orientation.
     */
    override fun onOrientationChanged(currentOrientation: PlayerOrientation) {
        stateMachine.orientation = currentOrientation
        if (stateMachine.orientation != PlayerOrientation.PREVIEW) {
            player?.let {
                if (stateMachine.state == PlayerState.PLAYER_START) {
                    binding.playerMask.showControls()
                }
            }
        } else {
            player?.let {
                if (stateMachine.state == PlayerState.PLAYER_START) {
                    binding.playerMask.showLoading()
                } else {
                    binding.playerMask.hideLoading()
                }
            }
        }
        binding.playerMask.refreshMask()
        applyOrientationLayout()
    }

    /**
     * The container size comes from the measure specs rather than the measured size. videoSize is
     * read into a local first, so the posted update uses the value from this pass even if the
     * field changes before it runs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val videoSizeSnapshot = videoSize
        val containerSize = VideoSize(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )

        if (videoSizeSnapshot != null) {
            HandlerHook.viewPost(this) {
                VideoLayoutHelper.updateVideoView(binding.videoView, videoSizeSnapshot, containerSize, false)
            }
        }
    }

    /**
     * Only values strictly between 0 and 101 are applied, so 0 is ignored while 100.5 is accepted.
     * The slider takes the value truncated to an Int, for example 42.9 becomes 42.
     */
    open fun onProgress(progress: Float) {
        if (progress > 0f && progress < 101f) {
            val formattedPosition = TimeFormatter.formatProgress(progress, videoLength)
            playTime.text = formattedPosition

            if (!isDragging) {
                slider.setProgress(progress.toInt())
            }
        }
    }

    /**
     * Auto-play needs autoPlay to be true, auto-start to be enabled, and a state other than PAUSE.
     * The state is then forced to IDLE so that startPlayback takes the start branch from position
     * 0. Mute is applied right away, while startPlayback itself is posted to run later.
     */
    open fun onPrepared(sourceId: String?) {
        sourceLoaded = true

        if (autoPlay == true && autoStartEnabled && stateMachine.state != PlayerState.PLAYER_PAUSE) {
            stateMachine.state = PlayerState.PLAYER_IDLE
            HandlerHook.viewPost(this) {
                startPlayback()
            }
            setMute(mute ?: false)
            binding.playerMask.showLoading()
        } else {
            binding.playerMask.hideLoading()
        }
    }

    open fun hideCover() {
        coverView.visibility = View.GONE
    }

    /**
     * Resumes only a pause that the user did not request. onPause does not set userPaused, so a
     * lifecycle pause resumes here, but a tap on pause does not.
     */
    open fun onResume() {
        if (!userPaused && stateMachine.state == PlayerState.PLAYER_PAUSE) {
            playPlayback()
        }
    }

    /**
     * Clears sourceLoaded so that enableAutoStart cannot start playback until onPrepared runs
     * again.
     */
    open fun onError(error: String) {
        sourceLoaded = false
        binding.playerMask.showError()
    }

    /**
     * Only blocks the auto-play path in onPrepared and the start inside enableAutoStart. Direct
     * play calls still work.
     */
    fun disableAutoStart() {
        autoStartEnabled = false
    }

    /**
     * Gives empty bodies for the listener callbacks, so a subclass overrides only the ones it
     * needs.
     */
    open class ActionListenerAdapter : PlayerMaskView.ActionListener {
        override fun onSeekStart() {

        }

        override fun onFullScreenClick() {

        }

        override fun onSeekFinish(progress: Int) {

        }

        override fun onPlayPauseClick() {

        }

        override fun onRestartClick() {

        }

        override fun onMuteClick() {

        }

        override fun onProgressChanged(progress: Int) {

        }

    }

    fun showDownload() {
        download.visibility = VISIBLE
    }

    fun showFullScreenButton() {
        fullScreenButton.visibility = View.VISIBLE
    }

    fun showSpeaker() {
        speaker.visibility = VISIBLE
    }

    /**
     * Re-enabling can start playback right away: this happens when the source is already loaded
     * and the player is idle or paused. It does nothing if playback is already running.
     */
    fun enableAutoStart() {
        autoStartEnabled = true
        if (stateMachine.state == PlayerState.PLAYER_START) {
            return
        }
        if (sourceLoaded && (stateMachine.state == PlayerState.PLAYER_IDLE || stateMachine.state == PlayerState.PLAYER_PAUSE)) {
            startPlayback()
        }
    }

    /**
     * Both setters run: the duration labels change, and the video view is resized if this view has
     * been measured.
     */
    fun onVideoInfo(duration: Int, videoWidth: Int, videoHeight: Int) {
        videoLength = duration
        videoSize = VideoSize(videoWidth, videoHeight)
    }

    /**
     * The same flag sets the download button's clickability, its active look, and the mask's
     * enabled state.
     */
    fun setDownloadEnabled(enable: Boolean) {
        download.isClickable = enable
        if (enable) {
            download.activate()
        } else {
            download.deactivate()
        }
        binding.playerMask.setMaskEnabled(enable)
    }

    /**
     * Turns off the mask's always-show flag before hiding the bar, so the bar is not forced back
     * into view. INVISIBLE keeps its space in the layout.
     */
    fun hideActionBar() {
        binding.playerMask.setAlwaysShowActionBar(false)
        binding.playerMask.viewBinding.actionBar.root.visibility = INVISIBLE
    }

    fun hideFullScreenButton() {
        fullScreenButton.visibility = GONE
    }

    /**
     * With the full margin, the bar grows by actionBarBottomPadding and the same amount is added
     * as bottom padding, so the content area keeps the actionBarHeight height.
     */
    fun setActionBar(hasFullMargin: Boolean) {
        if (hasFullMargin) {
            actionBarRoot.layoutParams.height =
                resources.getDimension(DimenIds.actionBarHeight).toInt() + resources.getDimension(DimenIds.actionBarBottomPadding).toInt()
            actionBarRoot.setPadding(
                0,
                0,
                0,
                resources.getDimension(DimenIds.actionBarBottomPadding).toInt()
            )
        } else {
            actionBarRoot.layoutParams.height = resources.getDimension(DimenIds.actionBarHeight).toInt()
            actionBarRoot.setPadding(0, 0, 0, 0)
        }
    }

    private var actionListener: PlayerMaskView.ActionListener? = null

    fun setActionListener(iActionListener: PlayerMaskView.ActionListener) {
        actionListener = iActionListener
    }

    /**
     * Updates the speaker icon even when there is no player.
     */
    fun setMute(mute: Boolean) {
        if (mute) {
            player?.mute()
            speaker.deactivate()
        } else {
            player?.unmute()
            speaker.activate()
        }
    }

    open fun onBufferUpdate(sourceId: String?, bufferToTimeMs: Long, percent: Int) {
        slider.setSecondaryProgress(percent)
    }

    /**
     * When buffering starts, the first speed refresh comes 1000 ms later and then repeats every
     * second. When buffering ends, stopUpdates clears the whole handler and hides the speed label.
     */
    open fun onBufferingChanged(start: Boolean) {
        if (start) {
            binding.playerMask.showLoading()
            startNetSpeedUpdates(1000L)
        } else {
            binding.playerMask.hideLoading()
            stopUpdates()
        }
    }

    /**
     * Clears the handler and nulls the task before releasing the player, so no queued speed
     * refresh runs afterwards. The state returns to idle and PREVIEW, but the layout is not
     * re-applied here.
     */
    open fun reset() {
        mainHandler.removeCallbacksAndMessages(null)
        networkSpeedTask = null
        binding.playerMask.resetMask()
        player?.release()
        isDragging = false
        userPaused = true
        stateMachine.state = PlayerState.PLAYER_IDLE
        stateMachine.orientation = PlayerOrientation.PREVIEW
        sourceLoaded = false
    }

    /**
     * Unlike pausePlayback, this leaves userPaused unchanged, so onResume can restart a video that
     * was playing before.
     */
    open fun onPause() {
        player?.let {
            it.pause()
            showPausedState()
        }
    }

    /**
     * For an unprepared player the state is set to IDLE before pausePlayback runs. showPausedState
     * then keeps it idle and shows the play button rather than entering PAUSE, and userPaused
     * becomes true.
     */
    open fun onSourceChanged(sourceId: String?) {
        player?.stop()
        player?.let {
            if (!it.isPrepared()) {
                stateMachine.state = PlayerState.PLAYER_IDLE
                it.seekTo(0.0f)
                pausePlayback()
                playTime.text = TimeFormatter.formatDuration(0, videoLength)
                slider.setProgress(0)
                binding.playerMask.refreshMask()
            }
        }
    }

    /**
     * Clears sourceLoaded like onError, but asks the mask to clear its state rather than show an
     * error.
     */
    open fun onNetworkError(error: String) {
        sourceLoaded = false
        binding.playerMask.clearState()
    }

    companion object
}
