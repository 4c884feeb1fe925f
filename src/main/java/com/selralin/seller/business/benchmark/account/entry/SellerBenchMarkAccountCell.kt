/*
 * Renders one benchmark account row in a PowerList. createView inflates the binding once, and each
 * bind fills the info header, the benchmark data panel and the video strip from the same
 * BenchmarkAccountInfo. Click handlers find the hosting AppCompatActivity by unwrapping the view's
 * context. They act only when one is found, opening a detail sheet or a video player. Favorite
 * toggles and video opens go through a view model scoped to the activity.
 */
package com.selralin.seller.business.benchmark.account.entry

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import seller.benchmark.SellerBenchMarkAccountCellVO
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding.VideoCenterBenchmarkAccountCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.benchmark.account.detail.SellerBenchMarkAccountDetailFragment
import seller.data.livestream.BenchmarkAccountInfo
import seller.data.livestream.Video
import analytics.events.ButtonClickTracker
import analytics.events.trackViewClick
import tasks.AsyncTaskRunner
import com.bytedance.assem.arch.viewModel.VMScope

class SellerBenchMarkAccountCell : PowerCell<SellerBenchMarkAccountCellVO>() {

    private val vm by assemViewModel<SellerBenchMarkAccountViewModel>(scope = VMScope.Activity)

    /**
     * Assigned only in createView; bind, toggleFavorite and the click handlers read it, so using
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VideoCenterBenchmarkAccountCellBinding

    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false because the list attaches the returned root itself.
        binding = VideoCenterBenchmarkAccountCellBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return binding.root
    }

    /**
     * Each section is rewritten from vo.data on every bind, so a reused view carries nothing over
     * from the previous item.
     */
    override fun bind(vo: SellerBenchMarkAccountCellVO) {
        val data = vo.data
        bindInfoView(binding, data)
        bindDataView(binding, data)
        bindVideoList(binding, data)
    }

    private fun bindDataView(
        binding: VideoCenterBenchmarkAccountCellBinding,
        data: BenchmarkAccountInfo
    ) {
        // Resolved at bind time and captured by the click lambda; if the context chain has no
        // AppCompatActivity it is null and the click does nothing.
        val activity = itemView.context.findActivity()
        binding.dataView.bindBenchmarks(
            gmvLevel = data.gmvRank,
            follwers = data.creator?.followerCnt,
            likes = data.creator?.likeCnt,
            videos = data.creator?.videoCnt,
            onItemClickListener = {
                showDataViewDetail(
                    activity,
                    binding,
                    data
                )
            }
        )
    }

    private fun showDataViewDetail(
        activity: AppCompatActivity?,
        binding: VideoCenterBenchmarkAccountCellBinding,
        data: BenchmarkAccountInfo
    ) {
        // Both the click event and the sheet need the activity, so without one nothing is tracked
        // or shown.
        if (activity != null) {
            trackViewClick(binding.root, "popup")
            val sheet = SellerBenchMarkAccountDetailFragment.createSheet(data)
            // Uses the same tag as showDetailSheet, so both click paths add the sheet under one
            // name.
            sheet.show(activity.supportFragmentManager, "BenchMarkDetailFragment")
        }
    }

    private fun bindInfoView(view: VideoCenterBenchmarkAccountCellBinding, data: BenchmarkAccountInfo) {
        val activity = itemView.context.findActivity()
        view.infoView.bindInfo(
            avatar = data.creator?.avatar?.urlList?.firstOrNull() ?: "",
            name = data.creator?.name ?: "",
            desc = data.categoryList.firstOrNull()?.categoryName ?: "",
            isFavorite = data.isFavorite ?: false,
            onCollectListener = { toggleFavorite(data, this) },
            onItemClickListener = { showDetailSheet(activity, data) }
        )
    }

    private fun toggleFavorite(data: BenchmarkAccountInfo, cell: SellerBenchMarkAccountCell) {
        // Inverts the bound value, treating null as false: a null isFavorite gives true, so the
        // view model gets true and "add_to_favorite" is tracked. data is not modified, so a second
        // tap before a rebind sends the same value again.
        val isFavorite = !(data.isFavorite ?: false)
        cell.vm.updateFavorite(isFavorite, data.creator?.name ?: "")

        trackViewClick(
            cell.binding.root,
            if (isFavorite) "add_to_favorite" else "cancel_favorite"
        )
    }

    /**
     * Opens the same sheet as showDataViewDetail but records no click event.
     */
    private fun showDetailSheet(activity: AppCompatActivity?, data: BenchmarkAccountInfo) {
        if (activity != null) {
            val sheet = SellerBenchMarkAccountDetailFragment.createSheet(data)
            sheet.show(activity.supportFragmentManager, "BenchMarkDetailFragment")
        }
    }

    private fun bindVideoList(
        binding: VideoCenterBenchmarkAccountCellBinding,
        data: BenchmarkAccountInfo
    ) {
        val activity = itemView.context.findActivity()
        // A non-empty list is handed to onVideoListLoaded as it; otherwise the orElse branch hides
        // the strip.
        AsyncTaskRunner.ifNotEmpty(data.videos) {
            onVideoListLoaded(binding, activity, this, it)
        }.orElse {
            hideVideoList(binding)
        }
    }

    private fun hideVideoList(binding: VideoCenterBenchmarkAccountCellBinding) {
        binding.benchMarkVideo.hide()
    }

    private fun onVideoListLoaded(
        binding: VideoCenterBenchmarkAccountCellBinding,
        activity: AppCompatActivity?,
        cell: SellerBenchMarkAccountCell,
        videos: List<Video>
    ) {
        // Needed because a reused view may have been hidden by an earlier item with no videos.
        binding.benchMarkVideo.show()
        // The title is left blank and title clicks go to a handler with an empty body.
        binding.benchMarkVideo.configure(
            title = "",
            videos = videos,
            onTitleClick = ::onVideoListChanged,
            onVideoCardClick = { data, video -> onVideoClick(activity, cell, data, video) }
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onVideoListChanged(videos: List<Video>) {
        // Nothing to do when the list changes.
    }

    private fun onVideoClick(
        activity: AppCompatActivity?,
        cell: SellerBenchMarkAccountCell,
        data: List<Video>,
        video: Video?,
    ) {
        // The event is reported before the player opens, and only when an activity exists.
        // PageFinder.via ties it to the page holding this cell's view.
        if (activity != null) {
            ButtonClickTracker.reportClick(
                "btm_benchmark_video_click",
                "c8700.d5914",
                PageFinder.via(cell.itemView)
            )
            // video is force-unwrapped, so a null video from the strip throws NullPointerException
            // here.
            cell.vm.openVideoPlayer(activity, data, video!!)
        }
    }
}

// Walks the context wrappers up to the hosting AppCompatActivity, if any.
private fun Context.findActivity(): AppCompatActivity? {
    var context: Context? = this
    while (context != null) {
        if (context is AppCompatActivity) return context
        // A context that is not a wrapper has no base to follow, so the search ends with null.
        if (context !is ContextWrapper) return null
        context = context.baseContext
    }
    return null
}
