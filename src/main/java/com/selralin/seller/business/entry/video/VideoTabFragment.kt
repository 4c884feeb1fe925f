/*
 * Shows a tab page of horizontal video lists loaded by VideoTabViewModel and reports page views,
 * stay time and button clicks. The view model is started in onCreateView, and onViewCreated
 * subscribes to its data state to switch between loading, retry and list views. The create button
 * is shown only after a successful load. Stay time runs from the last onResume and is reported
 * once, by whichever of onStop or onPageUnselected comes first.
 */
package com.selralin.seller.business.entry.video

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.video.databinding.VideoCenterVideoTabFragmentBinding
import stateview.bindRetry
import tabpage.TabPage
import tracker.trackClick
import tracker.trackShow
import tracker.trackStayTime
import tracker.trackModule
import app.velvadex.VideoPlayerRouter
import videotab.HorizontalVideoListCellVO
import videotab.VideoTabState

class VideoTabFragment : AbsAssemFragment(), TabPage {
    private val vm: VideoTabViewModel by assemViewModel()

    private lateinit var binding: VideoCenterVideoTabFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the source token from the fragment arguments, or null when there are no arguments
        // or no such key.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b0348", arguments?.getString("source_btm_token"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoCenterVideoTabFragmentBinding.inflate(inflater, container, false)

        // Runs on every view creation, so a recreated view starts the view model again rather than
        // reusing the first call.
        vm.initViewModel()

        binding.root.trackModule { params ->
            params.put("page_name", "svc_video_inspiration_overview")
        }

        return binding.root
    }

    /**
     * Zero means no open stay interval; a positive value is the elapsedRealtime of the last
     * resume, a monotonic clock unaffected by wall-clock changes.
     */
    private var resumeTimestamp: Long = 0L

    override fun onResume() {
        super.onResume()

        resumeTimestamp = SystemClock.elapsedRealtime()
    }

    override fun onStop() {
        super.onStop()

        // Reports the stay time and resets the resume timestamp
        if (resumeTimestamp > 0) {
            // A stop after the page was already unselected reports nothing, while a stop on a
            // still-selected page reports time since the last resume.
            binding.root.trackStayTime("page", SystemClock.elapsedRealtime() - resumeTimestamp)
            resumeTimestamp = 0
        }
    }

    override fun onPageUnselected() {
        if (resumeTimestamp > 0) {
            // For example, a resume at 10000 ms and unselection at 25000 ms reports 15000 ms, then
            // zeroes the timestamp so a later onStop adds nothing.
            binding.root.trackStayTime("page", SystemClock.elapsedRealtime() - resumeTimestamp)
            resumeTimestamp = 0
        }
    }

    override fun onPageSelected() {
        binding.root.trackShow("page")

        binding.videoList.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.videoList.register(HorizontalVideoListCell::class.java)

        // Only the data field of VideoTabState drives this view; on failure the retry action calls
        // initViewModel again.
        vm.asyncSubscribe(VideoTabState::data, viewLifecycleOwner, onFail = {
            binding.state.bindRetry {
                vm.initViewModel()
            }
            binding.actionBtn.hide()
        }, onLoading = {
            binding.state.showLoading()
            binding.actionBtn.hide()
        }, onSuccess = { data ->
            binding.state.hide()

            binding.videoList.state.setItems(data.sceneTypeContents.map { HorizontalVideoListCellVO(it) })
            binding.actionBtn.show()
        })

        // Clicks closer together than 300 ms are dropped, so rapid taps open the post page only
        // once.
        binding.actionBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    binding.root.trackClick(
                        "create_video_button",
                        "c8883.d9162",
                        PageFinder.via(this@VideoTabFragment)
                    )

                    // The lambda that calls showOverviewTip is handed to the router as a callback.
                    VideoPlayerRouter.openPostVideoPage {
                        vm.showOverviewTip()
                    }
                }
            }
        })
    }

}
