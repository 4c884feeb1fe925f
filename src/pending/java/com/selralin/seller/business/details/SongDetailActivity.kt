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
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlaybackListener
import com.bytedance.i18n.magellan.business.video_center.songs.databinding.VideoCenterSongDetailBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.setting.VideoCenterConfig
import detailstate.SongDetailState
import eventtrack.onClickEvent
import analytics.events.onShowEvent
import imageloader.ImageLoadOptions
import app.image3.loadWithOptions
import imageround.CornerRounding
import app.albedor.PageTrackable
import `is`.IconRes
import `is`.StateType
import musicplayer.MusicPlayerManager
import musicplayer.MusicPlayerObserver
import musicplayer.PlaybackState
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import nullsafe.NullSafe
import numberformat.NumberFormatter
import sl.LifecycleTracker
import seller.data.livestream.GetSoundDetailData
import seller.data.livestream.SoundInfo
import stateext.showRetryError
import app.agreement.AgreementTextProvider
import trackview.fillTrackParams
import app.livestream.cell.OverlayData

class SongDetailActivity : AbsAssemActivity(), PageTrackable, MusicPlayerObserver {
    internal lateinit var enterParams: SongDetailEnterParams
    internal lateinit var binding: VideoCenterSongDetailBinding
    internal val vm: SongDetailViewModel by SongDetailViewModel::class.let { viewModelClass ->
        AssemVMLazy(
            vmClassProducer(this, viewModelClass),
            ViewModelTagProvider(viewModelClass),
            defaultArgsProducer(),
            ownerProducer(this),
            hostProducer(this),
            DefaultFactoryProvider(this),
            { this }
        )
    }
    private val playbackListener = object : MusicPlaybackListener {
        override fun onPlaybackStateChanged(playbackState: PlaybackState, musicId: String?) {
            // Events for a different track are ignored so another song's playback cannot flip this
            // button. When the detail has not loaded yet (songId null), every event is applied.
            val songId = vm.getCurrentState().songDetail.invoke()?.sound?.songId
            if (songId != null && songId != musicId) {
                return
            }

            when (playbackState) {
                PlaybackState.PLAYBACK_STATE_PLAYING -> {
                    showPauseIcon(binding.playBt)
                }

                else -> {
                    showPlayIcon(binding.playBt)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = VideoCenterSongDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.let {
            val clipId = intent.getStringExtra("clipId")
            // -1 is the sentinel that start() never writes for a null period; reading it back as
            // null keeps "no period" distinct from a real value.
            val period = intent.getIntExtra("period", -1).takeIf { period -> period != -1 }
            val musicUrl = intent.getStringExtra("musicUrl")
            // A missing clipId becomes an empty string rather than null, so the view model always
            // receives a non-null id.
            enterParams = SongDetailEnterParams(clipId.orEmpty(), period, musicUrl)
        }

        // Must run after enterParams is assigned; the lateinit would throw otherwise. The retry in
        // showError reuses the same params.
        vm.initViewModel(enterParams)
        observeData()
        initViews()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        // The listener is removed before release so no playback callback reaches this activity's
        // binding after destruction.
        MusicPlayerManager.removeListener(playbackListener)
        MusicPlayerManager.release()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // super.onStop() is called inside redrawOnStop, not here, so the stop tracking happens
        // before the framework's onStop.
        redrawOnStop()
    }


    private fun observeData() {
        vm.asyncSubscribeWithOwner(SongDetailState::songDetail, this, onFail = {
            showError(it)
        }, onLoading = {
            showLoading()
        }) {
            showDetail(it)
        }
    }


    private fun showLoading() = with(binding) {
        state.showState(StateType.LOADING)
        actionBtn.hide()
        songDetail.hide()
    }

    private fun showDetail(data: GetSoundDetailData) = with(binding) {
        state.dismiss()
        actionBtn.show()
        songDetail.show()

        // The playback icon is synced on every load because the player is shared and may already
        // be playing when this page opens.
        NullSafe.ifNotNull(data.sound) { songInfo ->
            bindSoundInfo(songInfo)
            // 同步状态
            when (MusicPlayerManager.playbackState()) {
                PlaybackState.PLAYBACK_STATE_PLAYING -> {
                    // Playing alone is not enough; only a match between the current track id and
                    // this song shows the pause icon.
                    if (MusicPlayerManager.currentMusic()
                            ?.id == songInfo.songId
                    ) {
                        showPauseIcon(playBt)
                    } else {
                        showPlayIcon(playBt)
                    }
                }

                else -> {
                    showPlayIcon(playBt)
                }
            }
        }

        // Charts are bound even when sound is null; each chart checks its own list and stays
        // unloaded when that list is null or empty.
        bindCharts(data)
    }

    private fun showError(error: Throwable) = with(binding) {
        actionBtn.hide()
        songDetail.hide()
        // Retrying re-runs the whole load with the original entry params, and the subscription in
        // observeData renders the result.
        state.showRetryError { _ ->
            vm.initViewModel(enterParams)
        }
    }

    private fun initViews() {
        binding.navBar.setNavActions(MuxNavBar.NavActions().addStart(ActionBuilder().setIconRes(IconRes.back).setEnabled(true).setOnClickListener {
            onNavBack()
        }).addTitle(ListItemBuilder().withTitle(AgreementTextProvider.songDetailTitle())))

        // 300L is passed as the debounce interval, so repeated taps within 300 ms are collapsed.
        binding.actionBtn.setOnClickListener(CreateVideoClickListener(300L, this))

        bindPlayer()
    }

    private fun onNavBack() {
        finish()
    }

    private fun bindCharts(data: GetSoundDetailData) {
        val config = VideoCenterConfig.getConfig()
        NullSafe.ifNotEmpty(
            data.sound?.vvTrendMetrics,
            onDone = { trendParams ->
                binding.thirdSparkView.loadSpark(
                    h5Url = config.trendH5Url,
                    borderColor = "short_video_trend",
                    metricsType = "trend",
                    metricsTitle = data.sound?.songTitle,
                    h5Info = null,
                    data = trendParams,
                    spm = "svc_songs_inspiration_list_songs_details_trends_chart"
                )
            }
        )

        // audience age chart
        NullSafe.ifNotEmpty(
            data.audienceAges,
            onDone = { ageParams ->
                binding.sparkView.loadSpark(
                    h5Url = config.audienceAgeH5Url,
                    borderColor = "short_video_audience_ages",
                    metricsType = "audienceAges",
                    metricsTitle = AgreementTextProvider.audienceAgeTitle().toString(),
                    h5Info = null,
                    data = ageParams,
                    spm = "svc_songs_inspiration_list_songs_details_audience_insight_age"
                )
            }
        )

        // audience interest chart
        NullSafe.ifNotEmpty(
            data.audienceInterests,
            onDone = { interestParams ->
                binding.secondSparkView.loadSpark(
                    h5Url = config.audienceInterestH5Url,
                    borderColor = "short_video_audience_interests",
                    metricsType = "audienceInterests",
                    metricsTitle = AgreementTextProvider.audienceInterestTitle().toString(),
                    h5Info = AgreementTextProvider.audienceInterestInfo().toString(),
                    data = interestParams,
                    spm = "svc_songs_inspiration_list_songs_details_audience_insight_interest"
                )
            }
        )
    }

    private fun bindSoundInfo(songInfo: SoundInfo) {
        // The page show event fires on every successful bind, including after a retry, each time
        // carrying the song id.
        binding.root.onShowEvent("page") {
            put("song_id", songInfo.songId)
        }
        binding.titleText.setText(songInfo.songTitle)
        binding.songCover.loadWithOptions(ImageLoadOptions {
            // A null coverUri is parsed as an empty Uri instead of throwing.
            setUri(Uri.parse(songInfo.coverUri.orEmpty()))
            setRoundParams(
                CornerRounding.fromRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4F, Resources.getSystem().displayMetrics
                    )
                )
            )
        })

        binding.artistText.setText(songInfo.songAuthor)
        binding.countText.setText(NumberFormatter.format(songInfo.publishCnt))
        binding.subtitleText.setText(NumberFormatter.format(songInfo.shopPublishCnt))
        binding.periodText.setText(songInfo.trendMetricsPeriod?.name)
        binding.relatedVideoCard.bindVideos(
            videosTitle = AgreementTextProvider.relatedVideosTitle().toString(),
            TTVideos = songInfo.relatedItems,
            shopVideos = songInfo.relatedShopItems,
            onClickItem = { videoList, video ->
                if (MusicPlayerManager.playbackState() == PlaybackState.PLAYBACK_STATE_PLAYING) {
                    MusicPlayerManager.pause()
                }
                binding.root.onClickEvent("play_video")
                vm.openVideoPlayer(binding.root.context as FragmentActivity, videoList, video!!)
            },
            livestreamTag = OverlayData(
                tagText = AgreementTextProvider.tagText(),
                reviewingTagText = AgreementTextProvider.reviewingTagText(),
                tagUrl = songInfo.appTtLink.orEmpty()
            ),
            spm = "svc_songs_inspiration_list_songs_details_related_videos"
        )
    }


    private fun bindPlayer() {
        // Registered once in onCreate and removed in onDestroy, keeping the listener's lifetime
        // tied to this activity.
        MusicPlayerManager.addListener(playbackListener)
        binding.musicCard.fillTrackParams { it.put("module_name", "svc_songs_inspiration_playstation_module") }
        binding.playBt.setOnClickListener(PlayPauseClickListener(300L, this))
    }


    internal fun showPauseIcon(view: MuxIconView) {
        view.setIconRes(IconRes.pause)
    }

    internal fun showPlayIcon(view: MuxIconView) {
        view.setIconRes(IconRes.play)
    }

    override fun pageName(): String = "svc_song_detail_page"

    private fun redrawOnStop() {
        super.onStop()
        // Without a context from EnterTransitionCrashOptimizer the pre-draw dispatch is skipped;
        // onStop itself has already run.
        EnterTransitionCrashOptimizer.getContext() ?: return
        try {
            // Forces pending pre-draw listeners to run at stop; any exception thrown is swallowed
            // so stopping never fails here.
            window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (e: Throwable) {
            // ignore
        }
    }

    companion object {

        fun start(ctx: Activity, enterParams: SongDetailEnterParams) {
            val intent = Intent(ctx, SongDetailActivity::class.java)
            intent.putExtra("clipId", enterParams.clipId)
            // A null period is boxed as a null Int extra, so getIntExtra falls back to -1 on the
            // reading side.
            intent.putExtra("period", enterParams.period)
            intent.putExtra("musicUrl", enterParams.musicUrl)
            ctx.startActivity(intent)
        }
    }
}
