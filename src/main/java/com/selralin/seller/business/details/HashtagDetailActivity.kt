/*
 * Shows the detail page for one hashtag. The launching intent carries a name, an optional list of
 * hashtag names and an optional period, which become HashtagDetailEnterParams and start a fetch in
 * HashtagDetailViewModel. One subscription to the view state's data switches the page between a
 * loading layout, an error layout with retry, and the bound detail: header info, related videos,
 * three charts, a creator list and a bottom tag switcher. Switching a tag or retrying only
 * refetches through the view model, and that same subscription rebinds the page. Each lifecycle
 * callback reports to LifecycleTracker before calling super.
 */
package com.selralin.seller.business.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagDetailActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.setting.VideoCenterConfig
import numberformat.NumberFormatter
import livestream.detail.HashtagDetailVS as HashtagDetailViewState
import app.albedor.PageTrackable
import muxui.HashtagIcons
import resources.HashtagLayoutIds
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import sl.LifecycleTracker
import app.livestream.cell.OverlayData
import seller.data.livestream.GetHashtagDetailData
import seller.data.livestream.HashtagInfo
import seller.data.livestream.Video
import stateview.bindRetry
import app.agreement.AgreementTextProvider
import analytics.events.TrackUtils
import app.codes.PrevalencePredict
import tasks.AsyncTaskRunner

class HashtagDetailActivity : AbsAssemActivity(), PageTrackable {

    /**
     * Shared by the fetch in handleIntent, the subscription in loadDetail and the refetches from
     * the tag switcher and retry.
     */
    internal val vm: HashtagDetailViewModel by assemViewModel()

    /**
     * Assigned in onCreate before any method that touches a view runs; using it earlier throws
     * because it is lateinit.
     */
    internal lateinit var binding: VideoCenterHashtagDetailActivityBinding

    /**
     * Set only by handleIntent, so it must run before loadDetail and before any tag switch reads
     * the period.
     */
    private lateinit var enterParams: HashtagDetailEnterParams

    companion object Launcher {

        /**
         * The extra keys must match those read in handleIntent. A name list is always written, so
         * an empty list arrives as an empty array.
         */
        fun start(ctx: Activity, enterParams: HashtagDetailEnterParams) {
            val intent = Intent(ctx, HashtagDetailActivity::class.java)
            intent.putExtra("hashtagName", enterParams.hashtagName)
            intent.putExtra("hashtagNameList", enterParams.hashtagNameList.toTypedArray())
            intent.putExtra("period", enterParams.period)
            ctx.startActivity(intent)
        }
    }

    /**
     * Page id string reported through PageTrackable.
     */
    override fun getPopupId(): String = "svc_hashtag_detail_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.trackCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = VideoCenterHashtagDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // handleIntent must come before loadDetail, which reads enterParams. The fetch is started
        // before the subscription exists, so the subscription has to pick up the current state of
        // data.
        handleIntent(intent)
        setupViews()
        loadDetail(enterParams)
        // The source token comes from an extra that Launcher.start never writes, so it is null
        // unless another caller adds it.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b9778", intent?.extras?.getString("source_btm_token"))
    }

    override fun onDestroy() {
        LifecycleTracker.trackDestroy(this)
        super.onDestroy()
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
        super.onStop()
        // When the enter-transition crash optimizer is active, force a pre-draw pass on the window.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any throwable from the forced pre-draw is swallowed so that onStop still returns
            // normally.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (_: Throwable) {
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        val hashtagName = intent.getStringExtra("hashtagName")
        // A missing extra reads back as -1 and becomes null, so a real period of -1 can't be
        // carried through the intent.
        val period = intent.getIntExtra("period", -1).takeIf { it != -1 }
        // A missing array gives an empty list, which later hides the bottom tag switcher.
        val hashtagNameList = intent.getStringArrayExtra("hashtagNameList")?.toList().orEmpty()
        enterParams = HashtagDetailEnterParams(
            hashtagName = hashtagName,
            hashtagNameList = hashtagNameList,
            period = period
        )
        vm.fetchHashtagDetailFromParams(enterParams)
    }

    private fun loadDetail(enterParams: HashtagDetailEnterParams) {
        // The lambdas capture the launch enterParams, so after a tag switch a failure still
        // retries the original launch hashtag, not the one switched to.
        vm.asyncSubscribe(
            prop = HashtagDetailViewState::data,
            lifecycleOwner = this,
            onFail = { showError(enterParams, it) },
            onLoading = ::showLoading,
            onSuccess = { bindDetail(enterParams, it) }
        )
    }

    /**
     * Loading hides the header and content and shows the state view with a custom loading layout;
     * bindDetail reverses exactly these three views.
     */
    private fun showLoading() = binding.let {
        it.headerContainer.hide()
        it.scrollView.hide()
        it.stateView.show()
        it.stateView.setCustomLayout(HashtagLayoutIds.loading)
    }

    private fun bindDetail(enterParams: HashtagDetailEnterParams, data: GetHashtagDetailData) = binding.let {
        it.stateView.hide()
        it.headerContainer.show()
        it.scrollView.show()
        // The scroll reset is posted so it runs after the new content is laid out; without it a
        // tag switch would keep the previous scroll offset.
        HandlerHook.viewPost(it.scrollView) { it.scrollView.scrollTo(0, 0) }

        // bindRelatedVideos takes a non-null HashtagInfo, so the header texts and related videos
        // are bound only when one is present.
        AsyncTaskRunner.whenPresent(data.hashtagInfo) { hashtagInfo ->
            bindRelatedVideos(data, hashtagInfo)
        }
        bindCharts(data)

        when {
            // With no creator videos the card is removed from layout (GONE) rather than left as
            // blank space.
            data.creatorVideos.isEmpty() -> {
                it.creatorListCard.setVisibility(View.GONE)
            }
            else -> {
                it.creatorListCard.setVisibility(View.VISIBLE)
                it.creatorListCard.bindCreators(data.hashtagInfo?.hashtagName, data.creatorVideos)
            }
        }

        when {
            // The switcher needs both a name list and a current name. For example, list ["a", "b"]
            // and name "a" shows it, while an empty list or a null or empty name hides it. That
            // guard is why the !! below does not throw.
            enterParams.hashtagNameList.isEmpty() || data.hashtagInfo?.hashtagName.isNullOrEmpty() -> {
                it.bottomContainer.setVisibility(View.GONE)
            }
            else -> {
                it.bottomContainer.setVisibility(View.VISIBLE)
                it.bottomContainer.bindHashtags(
                    data.hashtagInfo?.hashtagName!!,
                    enterParams.hashtagNameList,
                    ::onTagSwitch
                )
            }
        }
    }

    private fun bindRelatedVideos(
        data: GetHashtagDetailData,
        hashtagInfo: HashtagInfo
    ) = binding.let {
        bindHashtagInfo(hashtagInfo)

        // The title is "#" plus the name; a null name gives just "#".
        it.relatedVideoCard.bindVideos(
            AgreementTextProvider.formatHashtagText("#${data.hashtagInfo?.hashtagName.orEmpty()}").toString(),
            hashtagInfo.relatedItems,
            hashtagInfo.ecRelatedItems,
            ::onVideoClick,
            OverlayData(
                AgreementTextProvider.formatOverlayContent(),
                AgreementTextProvider.formatOverlaySubContent(),
                hashtagInfo.appUrl.orEmpty()
            ),
            "svc_hashtags_inspiration_list_hashtags_detail_related_videos"
        )
    }

    private fun onVideoClick(list: List<Video>, video: Video?) = binding.let {
        // The click is tracked before the player opens. The view's context is cast to
        // FragmentActivity, and the clicked video is asserted non-null.
        TrackUtils.trackClick(binding.root, "play_video")
        vm.openVideoPlayer(
            it.root.context as FragmentActivity,
            list,
            video!!,
        )
    }

    private fun onTagSwitch(hashtagName: String?) {
        // The period from the launching intent is kept across switches, so every tag is compared
        // over the same window; the card hands on a name only from a shown arrow.
        vm.fetchHashtagDetail(hashtagName ?: "", enterParams.period)
    }

    private fun showError(
        enterParams: HashtagDetailEnterParams,
        e: Throwable
    ) = binding.let {
        // Retry is bound on the state view, which is assumed still visible from showLoading, since
        // nothing here shows it.
        it.headerContainer.hide()
        it.scrollView.hide()
        it.stateView.bindRetry {
            vm.fetchHashtagDetail(enterParams.hashtagName ?: "", enterParams.period)
        }
    }

    private fun setupViews() = binding.let {
        it.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder()
                    .setIconRes(HashtagIcons.back)
                    .setEnabled(true)
                    .setOnClickListener {
                        // The back action just finishes the activity.
                        close()
                    }
            ).withCenter(
                ListItemBuilder()
                    .withTitle(AgreementTextProvider.formatNavTitle())
            )
        )
        it.headerContainer.setOnClickListener(VideoButtonClickListener(300L, this))
        it.infoIcon.setOnClickListener(TrendIconClickListener(300L, this))
    }

    private fun close() = finish()

    private fun bindCharts(data: GetHashtagDetailData) {
        // The config is read once per bind and supplies a separate H5 URL to each of the three
        // charts below.
        val config = VideoCenterConfig.fetchVideoCenterConfig()

        // Each chart block follows the same pattern: if its metrics are non-empty the chart is
        // made visible and loaded with a fixed type, data key and tracking id; otherwise it is set
        // to GONE. For example, empty audienceAges hides only sparkChart.
        AsyncTaskRunner.whenNotEmpty(data.hashtagInfo?.vvTrendMetrics) { metrics ->
            binding.let {
                it.trendChart.setVisibility(View.VISIBLE)
                it.trendChart.loadSpark(
                    config.trendH5Url,
                    "short_video_trend",
                    "trend",
                    data.hashtagInfo?.hashtagName,
                    null,
                    metrics,
                    "svc_hashtags_inspiration_list_hashtags_detail_trends_chart"
                )
            }
        }.orElse {
            binding.let { it.trendChart.setVisibility(View.GONE) }
        }

        AsyncTaskRunner.whenNotEmpty(data.audienceAges) { ages ->
            binding.let {
                it.sparkChart.setVisibility(View.VISIBLE)
                // Unlike the trend chart, this chart's title is a fixed age text rather than the
                // hashtag name.
                it.sparkChart.loadSpark(
                    config.audienceAgeH5Url,
                    "short_video_audience_ages",
                    "audienceAges",
                    AgreementTextProvider.formatAudienceAgeText().toString(),
                    null,
                    ages,
                    "svc_hashtags_inspiration_list_hashtags_detail_audience_insight_age"
                )
            }
        }.orElse {
            binding.let { it.sparkChart.setVisibility(View.GONE) }
        }

        AsyncTaskRunner.whenNotEmpty(data.audienceInterests) { interests ->
            binding.let {
                it.summaryChart.setVisibility(View.VISIBLE)
                // Only this chart also passes a subtitle; the other two pass null.
                it.summaryChart.loadSpark(
                    config.audienceInterestH5Url,
                    "short_video_audience_interests",
                    "audienceInterests",
                    AgreementTextProvider.formatAudienceInterestText().toString(),
                    AgreementTextProvider.formatAudienceInterestSubText().toString(),
                    interests,
                    "svc_hashtags_inspiration_list_hashtags_detail_audience_insight_interest"
                )
            }
        }.orElse {
            binding.let { it.summaryChart.setVisibility(View.GONE) }
        }
    }

    private fun bindHashtagInfo(
        hashtagInfo: HashtagInfo
    ) = binding.let {
        it.videoTitle.setText("#${hashtagInfo.hashtagName.orEmpty()}")
        it.infoText.setText(hashtagInfo.industryInfo?.getText())
        // The icon shows only for the TREND_IN_SEVEN_DAYS prediction; any other value, including
        // null, hides it.
        it.infoIcon.isVisible =
            hashtagInfo.prevalencePredict == PrevalencePredict.TREND_IN_SEVEN_DAYS
        // Shows the enum constant's name itself; a null period passes null to setText.
        it.footerText.setText(hashtagInfo.trendMetricsPeriod?.name)
        it.sortText.setText(NumberFormatter.format(hashtagInfo.publishCnt))
        // The view names differ from the values they show: sortText holds publish count,
        // filterText video views, viewCountText shop publish count and videoCountText shop
        // video views.
        it.filterText.setText(NumberFormatter.format(hashtagInfo.videoViews))
        it.viewCountText.setText(NumberFormatter.format(hashtagInfo.shopPublishCnt))
        it.videoCountText.setText(NumberFormatter.format(hashtagInfo.shopVideoViews))
    }
}
