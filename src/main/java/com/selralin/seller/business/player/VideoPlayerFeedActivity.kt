/*
 * Hosts a full-screen vertical feed of video player pages backed by VideoPlayerFeedViewModel.
 * onCreate reads the enter parameters from the intent and lets the view model initialize from
 * them, finishing at once if that fails. Otherwise it may play a swipe-up hint, merges tracking
 * parameters and builds the pager. Every displayList change in the view model refills the pager's
 * adapter, and the first non-empty list jumps once to the default video. The view model's
 * onDismiss callback advances one page, and onDestroy posts a close event carrying the last
 * selected video.
 */
package com.selralin.seller.business.player

import analytics.events.TrackUtils
import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.navigation.VideoPlayerFeedState
import app.viewproxy.ProxyRenderState
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.magellan.business.video_center.player.databinding.VideoCenterViodePlayerFeedActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.player.vo.VideoPlayArgs
import com.selralin.seller.business.route.VideoPlayerFeedEnterParams
import com.selralin.seller.business.view.viewpager.PowerViewPagerAdapter
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import activityscope.ModuleScope as PageStyle
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import pageconfig.PrimaryConfig as StatusBarConfig
import player.VideoPlayerFeedCloseEvent
import seller.data.livestream.Video
import sl.LifecycleTracker

class VideoPlayerFeedActivity : AbsAssemActivity() {

    /**
     * Created lazily under the key "assem_" plus the view model class name; its first use is
     * vm.initialize in onCreate.
     */
    private val vm: VideoPlayerFeedViewModel by AssemVMLazy(
        AssemVMHelper.viewModelClass(this, VideoPlayerFeedViewModel::class),
        { "assem_" + VideoPlayerFeedViewModel::class.java.name },
        AssemVMHelper.defaultArguments(),
        AssemVMHelper.ownerProducer(this),
        AssemVMHelper.storeProducer(this),
        { defaultViewModelProviderFactory },
        { it }
    )

    /**
     * Non-null only while the swipe hint is on screen; hideSwipeHint clears it, which turns later
     * hide calls into no-ops.
     */
    private var gestureAnimation: LottieAnimationView? = null
    /**
     * Holds the video to jump to once the display list first has items; it is cleared after that
     * jump.
     */
    private var pendingVideo: Video? = null



    /**
     * Registers an immersive status bar configuration for this page.
     */
    override val configurator: (ConfigBuilder<PageStyle>) -> Unit = { configureFeed(it) }

    private fun configureFeed(builder: ConfigBuilder<PageStyle>) {
        builder.register {
            createPlayerConfig()
        }
    }

    private fun createPlayerConfig(): StatusBarConfig {
        val config = StatusBarConfig()
        config.setImmersive(true)
        return config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        val binding = VideoCenterViodePlayerFeedActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var enterParams = intent.getParcelableExtra<VideoPlayerFeedEnterParams>("video_player_feed_enter_params")
        // A missing extra falls back to params built from an empty string, so initialize always
        // gets a non-null value.
        enterParams = enterParams ?: run {
            VideoPlayerFeedEnterParams("")
        }
        // On failure the activity closes before tracking, the BtmSDK page registration or the
        // pager are set up.
        if (!vm.initialize(enterParams)) {
            finish()
            return
        }

        if (vm.consumeFirstShowFlag()) {
            playSwipeHintAnimation(binding)
        }

        TrackUtils.setTrackParams(binding.root) { trackParams ->
            mergeTrackParams(enterParams, trackParams)
        }

        initViewPager(binding)
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b0690", intent?.extras?.getString("source_btm_token"))
    }

    private fun mergeTrackParams(params: VideoPlayerFeedEnterParams, track: TrackParams) {
        track.merge(params.trackParams)
    }

    private fun initViewPager(binding: VideoCenterViodePlayerFeedActivityBinding) {

        // Set before subscribing below, so that the first delivered displayList can be matched
        // against it.
        pendingVideo = vm.enterParams.defaultVideo
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        val adapter = object : PowerViewPagerAdapter<VideoPlayArgs>(supportFragmentManager, lifecycle) {
            override fun createItemFragment(data: VideoPlayArgs): Fragment {
                return VideoPlayerFeedFragment.newInstance(data)
            }

            override fun getStableId(item: VideoPlayArgs): Long {
                // Parses the string form of the item id, so "123" gives 123 and a non-numeric id
                // gives 0.
                return item.video.itemId.toString().toLongOrNull() ?: 0L
            }
        }

        binding.viewPager.setAdapter(adapter)
        // Keeps one page on each side of the current page created.
        binding.viewPager.setOffscreenPageLimit(1)

        vm.onDismiss = {
            advanceToNextPage(binding)
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Any change of scroll state hides the hint, so the user's first swipe ends it early.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                hideSwipeHint()
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Records the selected item for the close event; a position past the end of the
                // list gives null.
                currentArgs = vm.currentState.displayList.getOrNull(position)
            }
        })


        vm.selectSubscribe(VideoPlayerFeedState::displayList) { displayList ->
            syncCurrentItem(adapter, binding, this, displayList)
        }
    }

    private var currentArgs : VideoPlayArgs? = null

    private fun advanceToNextPage(binding: VideoCenterViodePlayerFeedActivityBinding) {
        if (isFinishing) {
            return
        }
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
    }

    private fun syncCurrentItem(adapter: PowerViewPagerAdapter<VideoPlayArgs>, binding: VideoCenterViodePlayerFeedActivityBinding, renderState: ProxyRenderState, displayList: List<VideoPlayArgs>, ) {

        adapter.submitList(displayList)
        // Every list is submitted, but the jump happens only for a non-empty list while a pending
        // video remains. An empty list keeps the pending video for a later emission.
        if (displayList.isEmpty() || pendingVideo == null) {
            return
        }
        // If no item matches, indexOfFirst gives -1. Either way the pending video is cleared
        // afterwards, so the jump is tried only once. Passing false skips the smooth scroll.
        binding.viewPager.setCurrentItem(displayList.indexOfFirst { it.video.itemId ==  pendingVideo?.itemId  }, false)
        pendingVideo = null
    }

    private fun playSwipeHintAnimation(binding: VideoCenterViodePlayerFeedActivityBinding) {
        gestureAnimation = binding.lottieView
        gestureAnimation?.setAnimation("gestures_swipe_up_tux_lottie.json")
        gestureAnimation?.visibility = View.VISIBLE
        gestureAnimation?.alpha = 0f
        // A repeat count of 2 plays the Lottie animation three times after the 300 ms fade-in.
        gestureAnimation?.setRepeatCount(2)

        gestureAnimation?.animate()
            ?.alpha(1f)
            ?.setDuration(300L)
            ?.withEndAction { playHintAnimation() }
    }

    private fun playHintAnimation() {
        gestureAnimation?.playAnimation()
        // When playback ends, the view fades out over 300 ms and then the hint is removed.
        gestureAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                gestureAnimation?.let {
                    it.animate()
                        .alpha(0f)
                        ?.setDuration(300L)
                        ?.withEndAction { hideSwipeHint() }
                        ?.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun hideSwipeHint() {
        // Called both from page scrolls and from the end of the fade-out, so the null check makes
        // whichever call comes second do nothing.
        if (gestureAnimation == null) {
            return
        }
        gestureAnimation?.visibility = View.GONE
        gestureAnimation?.cancelAnimation()
        gestureAnimation?.removeAllAnimatorListeners()
        gestureAnimation = null
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        // Posts the fetcher key and the last selected video, which is null if no page was ever
        // selected, before the superclass teardown runs.
        ApplicationScopeViewModelProvider.instance.getViewModel(EventBusCore::class.java).post(VideoPlayerFeedCloseEvent::class.java.name,  VideoPlayerFeedCloseEvent(vm.enterParams.dataFetcherKey, currentArgs?.video), 0L)
        super.onDestroy()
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
        // The superclass onStop runs inside stopAndDispatchPreDraw, so that call must stay for the
        // stop to reach the superclass.
        stopAndDispatchPreDraw()
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    fun stopAndDispatchPreDraw() {
        callSuperOnStop()
        // A pre-draw pass is dispatched only when EnterTransitionCrashOptimizer has a context, and
        // any Throwable it raises is swallowed.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignored: Throwable) {
            }
        }
    }
}
