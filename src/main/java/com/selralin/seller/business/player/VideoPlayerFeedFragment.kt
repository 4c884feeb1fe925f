/*
 * Shows one full-screen video page of a feed and attaches a cover assem and a player assem to the
 * playback args it holds. Args come first from the fragment arguments in onCreateView and later
 * through onDataChanged, and both paths go through updateViewState to set the draggable layout,
 * loading indicator and bottom tips. When the page is the end item, it preloads videos, and a drag
 * of the layout starts a fetch. A successful fetch sets pendingPlay, which a later args change
 * consumes. Page show and time on screen are tracked across resume and pause.
 */
package com.selralin.seller.business.player

import i18n.AppStrings
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.player.databinding.VideoCenterVideoPlayerFeedFragmentBinding
import com.selralin.seller.business.player.assem.VideoPlayerAssem
import com.selralin.seller.business.player.assem.VideoPlayerCoverAssem
import com.selralin.seller.business.player.vo.VideoPlayArgs
import app.livestream.feed.FetchResult
import app.livestream.feed.VideoData
import analytics.events.trackViewPageDuration
import analytics.events.trackViewPageShow
import receiver.ArgsReceiver
import threading.runOnMainThread
import tracker.trackModule as bindTrackParams
import player.PlayerViewIds

class VideoPlayerFeedFragment : AbsAssemFragment(), ArgsReceiver<VideoPlayArgs> {
    
    private lateinit var binding: VideoCenterVideoPlayerFeedFragmentBinding
    
    /**
     * Scoped to the activity through VMScope.Activity, so fetch state and the onDismiss callback
     * are not owned by this fragment alone.
     */
    private val vm: VideoPlayerFeedViewModel by assemViewModel(scope = VMScope.Activity)
    private lateinit var args: VideoPlayArgs
    /**
     * Set in onResume and read in onPause to compute how long the page was visible.
     */
    private var resumeTimeMs = 0L
    /**
     * True only after a successful fetch. It is cleared by a failed fetch or when onDataChanged
     * runs the callback.
     */
    private var pendingPlay = false
    
    override fun onDataChanged(data: VideoPlayArgs?) {
        data?.let {
            updateViewState(it)
            // Once the current args stop being the end item after a successful load, run the pending callback once
            if (isResumed && !it.isEnd && args.isEnd && pendingPlay) {
                vm.onDismiss?.invoke()
                pendingPlay = false
            }
            args = it
        }
    }
    
    private fun updateViewState(playArgs: VideoPlayArgs) {
        // Dragging to load more is allowed only on the end item.
        binding.draggableLayout.enable = playArgs.isEnd
        
        if (!playArgs.hasMore) {
            binding.draggableLayout.canExpand = false
            binding.bottomTips.show()
            binding.loading.hide()
            binding.bottomTips.text = AppStrings.bottomTips()
        } else {
            binding.loading.show()
            binding.bottomTips.hide()
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the fragment was not built through newInstance, because KEY_ARGS must be
        // present.
        args = arguments?.getParcelable<VideoPlayArgs>(KEY_ARGS)!!
        binding = VideoCenterVideoPlayerFeedFragmentBinding.inflate(layoutInflater, container, false)
        binding.root.bindTrackParams { params ->
            params.put("video_id", args.video.videoId)
            params.put("page_name", "svc_video_inspiration_video_full_screen_page")
        }
        return binding.root
    }
    
    override fun onPause() {
        super.onPause()
        // For example, if the page resumed at 10,000 ms and pauses at 13,500 ms, a duration of
        // 3,500 ms is reported.
        trackViewPageDuration(binding.root, "page", SystemClock.elapsedRealtime() - resumeTimeMs)
        
    }
    
    override fun onResume() {
        super.onResume()
        resumeTimeMs = SystemClock.elapsedRealtime()
        trackViewPageShow(binding.root, "page")
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.draggableLayout.enable = args.isEnd
        if (args.isEnd) {
            vm.preLoadVideos()
        }
        updateViewState(args)
        // A fetch starts only when the listener reports true, and it starts again on each such
        // report.
        binding.draggableLayout.setOnStatusChangeListener {
            if (it) {
                observeViewModel()
            }
        }
        assemble {
            // Publishes the args to the child assems in this hierarchy.
            hierarchyData<VideoPlayArgs>(this@VideoPlayerFeedFragment) {
                data = args
            }
            
            uiSlotAssem(this@VideoPlayerFeedFragment) {
                slotId(PlayerViewIds.coverContainer)
                assemClass(VideoPlayerCoverAssem::class)
            }
            
            uiContentAssem(this@VideoPlayerFeedFragment) {
                containerId(PlayerViewIds.playerView)
                assemClass(VideoPlayerAssem::class)
            }
        }
    }
    
    private fun observeViewModel() {
        vm.fetchVideos { fetchResult ->
            runOnMainThread {
                // A result that arrives after the fragment is detached or paused is dropped, which
                // leaves pendingPlay and the layout unchanged.
                if (!isAdded || !isResumed) return@runOnMainThread
                handleLoadResult(fetchResult)
            }
        }
    }
    
    private fun handleLoadResult(result: FetchResult<VideoData>) {
        when (result) {
            is FetchResult.Success -> {
                binding.draggableLayout.collapse()
                // Dragging stays disabled after a success until new args reach updateViewState,
                // which prevents a second fetch.
                binding.draggableLayout.enable = false
                pendingPlay = true
            }
            
            is FetchResult.Failure -> {
                // Dragging stays enabled on failure, so the user can drag again to retry.
                binding.draggableLayout.collapse()
                pendingPlay = false
            }
        }
    }
    
    companion object Creator {
        
        /**
         * Stores the args under KEY_ARGS, where onCreateView expects to find them.
         */
        fun newInstance(args: VideoPlayArgs): VideoPlayerFeedFragment {
            val fragment = VideoPlayerFeedFragment()
            fragment.arguments = Bundle()
            fragment.arguments?.putParcelable(KEY_ARGS, args)
            return fragment
        }
    }
}

private const val KEY_ARGS = "video_player_feed_args"
