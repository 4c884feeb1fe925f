/*
 * Shows the detail page for one song. Intent extras become enter params, the view model loads the
 * sound detail, and an async subscription switches the page between loading, error and content
 * states. On success it binds the song header, related videos and three H5 charts, and sets the
 * play/pause icon from the shared music player. The playback listener registered in bindPlayer
 * keeps the icon in step after that, and onDestroy removes the listener and releases the player.
 * onStop hands off to redrawOnStop, which calls super.onStop itself.
 */
package com.selralin.seller.business.details

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.FragmentActivity
import assem.viewmodel.createDefaultArgsProvider as defaultArgsProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.storeProducer as hostProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.ownerProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as vmClassProducer
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlayerListener as MusicPlaybackListener
import com.bytedance.i18n.magellan.business.video_center.songs.databinding.VideoCenterSongDetailBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.setting.VideoCenterConfig
import livestream.detail.SongDetailVS as SongDetailState
import analytics.events.TrackUtils
import analytics.events.onShowEvent
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import app.albedor.PageTrackable
import res.IconRes
import resources.HashtagLayoutIds
import app.music.player.MusicPlayerController as MusicPlayerManager
import musicplayer.MusicPlayerObserver
import app.music.player.PlaybackState
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import tasks.AsyncTaskRunner as NullSafe
import numberformat.NumberFormatter
import sl.LifecycleTracker
import seller.data.livestream.GetSoundDetailData
import seller.data.livestream.SoundInfo
import stateview.bindRetry
import app.agreement.AgreementTextProvider
import app.livestream.cell.OverlayData

class SongDetailActivity : AbsAssemActivity(), PageTrackable, MusicPlayerObserver {
    /**
     * Assigned in onCreate before the first load. The retry in showError reuses it, so it must be
     * set before any load can fail.
     */
    internal lateinit var enterParams: SongDetailEnterParams
    internal lateinit var binding: VideoCenterSongDetailBinding
    /**
     * Built lazily by AssemVMLazy on first access, which happens at vm.initViewModel in onCreate.
     * The final lambda passes the built view model through unchanged.
     */
    internal val vm: SongDetailViewModel by SongDetailViewModel::class.let { viewModelClass ->
        AssemVMLazy(
            vmClassProducer(this, viewModelClass),
            ViewModelTagProvider(viewModelClass),
            defaultArgsProducer(),
            ownerProducer(this),
            hostProducer(this),
            DefaultFactoryProvider(this),
            { it }
        )
    }
    private val playbackListener = object : MusicPlaybackListener {
        override fun onPlaybackStateChanged(playbackState: PlaybackState, musicId: String?) {
            // While no song is loaded, songId is null and every event updates the icon. Once
            // songId is "a", an event for "b" is ignored, and PLAYING for "a" shows the pause
            // icon.
            val songId = vm.currentState.data()?.sound?.songId
            if (songId != null && songId != musicId) {
                return
            }

            // Every state except playing, including paused or stopped, shows the play icon.
            when (playbackState) {
                PlaybackState.PLAYBACK_STATE_PLAYING -> {
                    showPauseIcon(binding.iconView)
                }

                else -> {
                    showPlayIcon(binding.iconView)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.trackCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Inflated before setContentView and before observeData and initViews, because both of
        // those and the playback listener read binding.
        binding = VideoCenterSongDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.let {
            val clipId = intent.getStringExtra("clipId")
            // A missing extra falls back to -1, which is then mapped to null. A real period of -1
            // would also become null.
            val period = intent.getIntExtra("period", -1).takeIf { period -> period != -1 }
            val musicUrl = intent.getStringExtra("musicUrl")
            // A missing clipId becomes an empty string, so enterParams always has a non-null clip
            // id.
            enterParams = SongDetailEnterParams(clipId.orEmpty(), period, musicUrl)
        }

        // The view model is initialised with the params before the subscription and the views are
        // set up.
        vm.initViewModel(enterParams)
        observeData()
        initViews()
    }

    override fun onDestroy() {
        LifecycleTracker.trackDestroy(this)
        super.onDestroy()
        // The listener is removed before release so player callbacks no longer reach this
        // destroyed activity's binding.
        MusicPlayerManager.removeListener(playbackListener)
        MusicPlayerManager.release()
    }

    override fun onPause() {
        LifecycleTracker.trackPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.trackResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.trackStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.trackStop(this)
        // super.onStop is not called here because redrawOnStop calls it as its first step.
        redrawOnStop()
    }


    private fun observeData() {
        // The subscription is bound to this activity's lifecycle. Each load result is routed to
        // one of the three page states below.
        vm.asyncSubscribe(prop = SongDetailState::data, lifecycleOwner = this, onFail = {
            showError(it)
        }, onLoading = {
            showLoading()
        }, onSuccess = {
            showDetail(it)
        })
    }


    private fun showLoading() = with(binding) {
        // While loading, the page state view shows the custom loading layout and the content and
        // second icon are hidden.
        pageStateView.setCustomLayout(HashtagLayoutIds.loading)
        secondIconView.hide()
        scrollView.hide()
    }

    private fun showDetail(data: GetSoundDetailData) = with(binding) {
        // On success the page state view is hidden and the scroll content and second icon become
        // visible.
        pageStateView.hide()
        secondIconView.show()
        scrollView.show()

        NullSafe.ifNotNull(data.sound) { songInfo ->
            bindSoundInfo(songInfo)
            // 同步状态
            when (MusicPlayerManager.playbackState) {
                // If the player is playing this song, the pause icon is shown. If it is playing a
                // different song, the play icon is shown, so the icon reflects only this page's
                // song.
                PlaybackState.PLAYBACK_STATE_PLAYING -> {
                    if (MusicPlayerManager.currentMusic
                            ?.musicId == songInfo.songId
                    ) {
                        showPauseIcon(iconView)
                    } else {
                        showPlayIcon(iconView)
                    }
                }

                else -> {
                    showPlayIcon(iconView)
                }
            }
        }

        bindCharts(data)
    }

    /**
     * The error itself is not shown. The retry calls initViewModel with the same params, and the
     * new result comes back through the subscription in observeData.
     */
    private fun showError(error: Throwable) = with(binding) {
        secondIconView.hide()
        scrollView.hide()
        pageStateView.bindRetry {
            vm.initViewModel(enterParams)
        }
    }

    private fun initViews() {
        binding.navBar.setNavActions(MuxNavBar.NavActions().addStartActions(ActionBuilder().setIconRes(IconRes.back).setEnabled(true).setOnClickListener {
            onNavBack()
        }).withCenter(ListItemBuilder().withTitle(AgreementTextProvider.songDetailTitle())))

        // The second icon's click handling is delegated to CreateVideoClickListener, which
        // receives this activity.
        binding.secondIconView.setOnClickListener(CreateVideoClickListener(300L, this))

        bindPlayer()
    }

    private fun onNavBack() {
        finish()
    }

    private fun bindCharts(data: GetSoundDetailData) {
        // The chart URLs are read from the video center config each time the detail is bound.
        val config = VideoCenterConfig.fetchVideoCenterConfig()
        // The trend chart takes the sound's vvTrendMetrics and the song title. The two audience
        // charts below take lists from the top-level data instead.
        NullSafe.ifNotEmpty(
            data.sound?.vvTrendMetrics
        ) { trendParams ->
                binding.thirdSparkView.loadSpark(
                    config.trendH5Url,
                    "short_video_trend",
                    "trend",
                    data.sound?.songTitle,
                    null,
                    trendParams,
                    "svc_songs_inspiration_list_songs_details_trends_chart"
                )
        }

        // audience age chart
        NullSafe.ifNotEmpty(
            data.audienceAges
        ) { ageParams ->
                binding.sparkView.loadSpark(
                    config.audienceAgeH5Url,
                    "short_video_audience_ages",
                    "audienceAges",
                    AgreementTextProvider.formatAudienceAgeText().toString(),
                    null,
                    ageParams,
                    "svc_songs_inspiration_list_songs_details_audience_insight_age"
                )
        }

        // audience interest chart
        NullSafe.ifNotEmpty(
            data.audienceInterests
        ) { interestParams ->
                binding.secondSparkView.loadSpark(
                    config.audienceInterestH5Url,
                    "short_video_audience_interests",
                    "audienceInterests",
                    AgreementTextProvider.formatAudienceInterestText().toString(),
                    AgreementTextProvider.audienceInterestInfo().toString(),
                    interestParams,
                    "svc_songs_inspiration_list_songs_details_audience_insight_interest"
                )
        }
    }

    private fun bindSoundInfo(songInfo: SoundInfo) {
        // Reports a page show event tagged with the song id.
        binding.root.onShowEvent("page") {
            put("song_id", songInfo.songId)
        }
        binding.titleText.setText(songInfo.songTitle)
        binding.coverImage.loadWithOptions(ImageOptions.build {
            // A null cover URI is parsed as an empty string instead of being skipped.
            setUri(Uri.parse(songInfo.coverUri.orEmpty()))
            // Rounds the cover's corners with a 4 dp radius, converted to pixels using the system
            // display metrics.
            setRoundParams(
                RoundingParams.fromCornersRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4F, Resources.getSystem().displayMetrics
                    )
                )
            )
        })

        binding.artistText.setText(songInfo.songAuthor)
        binding.summaryText.setText(NumberFormatter.format(songInfo.publishCnt))
        binding.subtitleText.setText(NumberFormatter.format(songInfo.shopPublishCnt))
        // Shows the name of the trend metrics period, or null when the sound has none.
        binding.durationText.setText(songInfo.trendMetricsPeriod?.name)
        binding.relatedVideoCard.bindVideos(
            AgreementTextProvider.relatedVideosTitle().toString(),
            songInfo.relatedItems,
            songInfo.relatedShopItems,
            { videoList, video ->
                if (MusicPlayerManager.playbackState == PlaybackState.PLAYBACK_STATE_PLAYING) {
                    // Pauses song playback before the video player opens. The callback then
                    // requires a non-null video, because video!! throws otherwise.
                    MusicPlayerManager.pause()
                }
                TrackUtils.trackClick(binding.root, "play_video")
                vm.openVideoPlayer(binding.root.context as FragmentActivity, videoList, video!!)
            },
            OverlayData(
                AgreementTextProvider.formatOverlayContent(),
                AgreementTextProvider.formatOverlaySubContent(),
                songInfo.appTtLink.orEmpty()
            ),
            "svc_songs_inspiration_list_songs_details_related_videos"
        )
    }


    private fun bindPlayer() {
        // Added during onCreate through initViews and paired with the removal in onDestroy.
        MusicPlayerManager.addListener(playbackListener)
        TrackUtils.setTrackParams(binding.musicPlayerCard) { it.put("module_name", "svc_songs_inspiration_playstation_module") }
        // Play and pause taps are delegated to PlayPauseClickListener, which receives this
        // activity.
        binding.iconView.setOnClickListener(PlayPauseClickListener(300L, this))
    }


    internal fun showPauseIcon(view: MuxIconView) {
        view.setIconRes(IconRes.pause)
    }

    internal fun showPlayIcon(view: MuxIconView) {
        view.setIconRes(IconRes.play)
    }

    /**
     * Identifier this page reports through getPopupId.
     */
    override fun getPopupId(): String = "svc_song_detail_page"

    private fun redrawOnStop() {
        // Runs the normal stop handling first, so it still happens when the early return below is
        // taken.
        super.onStop()
        // Skips the forced redraw when the optimizer has no context.
        EnterTransitionCrashOptimizer.getContext() ?: return
        try {
            // Forces a pre-draw dispatch on the window's view tree. Any throwable is swallowed so
            // onStop always completes.
            window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (e: Throwable) {
            // ignore
        }
    }

    companion object {

        /**
         * Writes the same extra keys that onCreate reads, so the key strings in both places must
         * stay identical.
         */
        fun start(ctx: Activity, enterParams: SongDetailEnterParams) {
            val intent = Intent(ctx, SongDetailActivity::class.java)
            intent.putExtra("clipId", enterParams.clipId)
            intent.putExtra("period", enterParams.period)
            intent.putExtra("musicUrl", enterParams.musicUrl)
            ctx.startActivity(intent)
        }
    }
}
