/*
 * Shows a template video player page whose settings come from the VideoPlayArgs stored in its
 * arguments. onCreate may request template data and registers the page with BtmSDK. onViewCreated
 * sets up the bounce layout, may start a video fetch, and assembles a cover slot and a player
 * slot. When the bounce layout reports a true status, it asks the activity-scoped view model for
 * videos. It then switches to the main thread and renders the result only while the fragment is
 * added and resumed.
 */
package com.selralin.seller.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.viewModel.assemViewModel as vm
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.core.AssemDataHolder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssem
import com.bytedance.assem.arch.core.UISlotBuilder as UiSlotAssem
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.VideoCenterTemplatePlayerBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.vm.WelroVelViewModel
import com.selralin.seller.vm.TemplateVideoModel
import threading.runOnMainThread
import app.albedor.PageTrackable
import app.livestream.feed.FetchResult
import slot.SlotIds
import i18n.AppStrings
import seller.repo.template.TemplatesDataWrapper
import analytics.events.TrackUtils
import viewbinding.ext.fragmentInflateBinding

class VideoPlayerTemplateFragment : AbsAssemFragment(), PageTrackable {

    private val binding by fragmentInflateBinding(VideoCenterTemplatePlayerBinding::inflate)

    private val vm: TemplateVideoModel by vm()
    /**
     * Scoped to the activity rather than this fragment, so fetchVideos acts on the activity's
     * instance.
     */
    private val activityViewModel: WelroVelViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Reads the arguments again on every access. If nothing is stored under PARAM_TAG, each call
     * builds a fresh VideoPlayArgs(true).
     */
    private val playArgs: VideoPlayArgs
        get() = arguments?.getParcelable(PARAM_TAG) ?: VideoPlayArgs(true)

    /**
     * Without more content, expansion is turned off and the bottom tip text replaces the spinner.
     * Otherwise the spinner is shown and the tip is hidden.
     */
    private fun applyPlayArgs(videoPlayArgs: VideoPlayArgs) {
        with(binding) {
            bounceLayout.enable = videoPlayArgs.isEnd
            if (!videoPlayArgs.hasMore) {
                bounceLayout.canExpand = false
                inputText.show()
                loadingSpinner.hide()
                inputText.text = AppStrings.bottomTips()
            } else {
                loadingSpinner.show()
                inputText.hide()
            }
        }
    }

    /**
     * Success collapses the layout and disables it. Failure only collapses it and leaves enable
     * unchanged, so a later true status can start another fetch.
     */
    private fun renderResult(it: FetchResult<TemplatesDataWrapper>) {
        when (it) {
            is FetchResult.Success -> {
                binding.bounceLayout.collapse()
                binding.bounceLayout.enable = false
            }

            is FetchResult.Failure -> {
                binding.bounceLayout.collapse()
            }
        }
    }

    private fun observeWelroVel() {
        // The result goes through postFeedResult so rendering happens on the main thread.
        activityViewModel.fetchVideos { postFeedResult(it) }
    }

    private fun postFeedResult(it: FetchResult<TemplatesDataWrapper>) {
        runOnMainThread {
            dispatchResult(it)
        }
    }

    private fun dispatchResult(it: FetchResult<TemplatesDataWrapper>) {
        // A result that arrives while the fragment is paused or detached is dropped, not kept for
        // later.
        if (isAdded && isResumed) {
            renderResult(it)
        }
    }

    /**
     * A false status is ignored; only true starts a fetch.
     */
    private fun onStatusChanged(it: Boolean) {
        if (it) {
            observeWelroVel()
        }
    }

    /**
     * Registers three parts: the hierarchy data holder gets playArgs, the cover assem goes into
     * coverSlot, and the player assem goes into the playerSlot container.
     */
    private fun configureAssembler(holder: Assembler) {
        holder.hierarchyData(this) { configureHierarchyData(this) }
        holder.uiSlotAssem(this) { configureCoverSlot(this) }
        holder.uiContentAssem(this) { configureContentSlot(this) }
    }

    private fun configureHierarchyData(cover: AssemDataHolder<VideoPlayArgs>) {
        cover.data = playArgs
    }

    private fun configureCoverSlot(uiSlot: UiSlotAssem) {
        uiSlot.run {
            slotId = SlotIds.coverSlot
            assemClass(VideoPlayerCoverAssem::class)
        }
    }

    private fun configureContentSlot(uiContent: UiContentAssem) {
        uiContent.run {
            containerId = SlotIds.playerSlot
            assemClass(VideoPlayerAssem::class)
        }
    }

    override fun getTrackNode() = super.getTrackNode()

    override fun getTrackParentNode() = super.getTrackParentNode()

    /**
     * Detail pages return the first id; every other case returns the remakes full-screen id.
     */
    override fun getPopupId(): String {
        return if (playArgs.isTemplateDetail) {
            "svc_template_detail"
        } else {
            "svc_template_detail_remakes_full_screen"
        }
    }


    @CallSuper
    override fun fillTrackParams(trackParams: TrackParams) = super.fillTrackParams(trackParams)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Template data is requested only for detail pages, using the template id from the
        // arguments.
        if (playArgs.isTemplateDetail) {
            vm.fetchTemplateData(playArgs.templateId)
        }
        // The source token comes from the arguments and is null when absent.
        BtmSDK.registerBtmPageOnCreate(
            this,
            "a8116.b1343",
            arguments?.getString("source_btm_token")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root.also {
            // The track node is bound to the root view before the view is handed back.
            TrackUtils.bindTrackNode(it, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This call passes no callback, so its result is never rendered here; applyPlayArgs then
        // sets enable to the same isEnd value.
        binding.bounceLayout.enable = playArgs.isEnd
        if (playArgs.isEnd) {
            activityViewModel.fetchVideos()
        }
        applyPlayArgs(playArgs)

        // Attached after the initial setup, so status changes reach onStatusChanged only from here
        // on.
        binding.bounceLayout.setOnStatusChangeListener(::onStatusChanged)

        assemble {
            configureAssembler(this)
        }
    }

    companion object {
        private const val PARAM_TAG = "TEMPLATE_PARAMS"

        /**
         * Stores the args under PARAM_TAG, the same key the playArgs getter reads back.
         */
        fun newInstance(videoPlayArgs: VideoPlayArgs): VideoPlayerTemplateFragment {
            return VideoPlayerTemplateFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(PARAM_TAG, videoPlayArgs)
                }
            }
        }
    }
}
