/*
 * Hosts the full-size video pager, with one VideoPlayFragment per video in the VideoPlayViewModel.
 * Each fragment receives its video and display flags through its arguments. Setup runs only when a
 * host FragmentActivity is found. The pager opens at the view model's start index and registers a
 * position listener, so an index pushed through the view model jumps the pager without animation.
 * When thumbnails are shown, swiping is disabled, so pages change only through that listener.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video.assem

import assem.viewmodel.createAssemVMLazy
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import torravan.AssemConfigs
import torravan.AssemScope2
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPlayFragment
import com.bytedance.i18n.magellan.business.gallery.impl.video.vm.VideoPlayViewModel
import fq.GalleryIds
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import reflection.ClassNameResolver

class ViewPagerAssem : UIContentAssem() {

    private val videoPlayViewModel: VideoPlayViewModel by run {
        val viewModelClass = VideoPlayViewModel::class
        this.createAssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            AssemScope2.ActivityScope,
            AssemConfigs.shared,
            { "assem_" + ClassNameResolver.javaClassOf(viewModelClass).name },
            { it },
            null,
            true
        )
    }

    private lateinit var viewPager: ViewPager2
    private var fragments: List<VideoPlayFragment> = ArrayList()
    private lateinit var adapter: VideoViewerAdapter

    /**
     * Item ids come from each fragment's hashCode, and containsItem checks the same list, so saved
     * fragment state is matched against these instances.
     */
    class VideoViewerAdapter(activity: FragmentActivity, private val fragments: List<VideoPlayFragment>) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
        override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }
        override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()
    }

    override fun onContainerViewReady(view: View) {
        val fragmentActivity: FragmentActivity? = AssemActivityUtils.getHostActivity(this)
        if (fragmentActivity != null) {
            viewPager = view.requireViewById(GalleryIds.view_pager)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    onPageSelected2(view)
                }
            })
            // All fragments are created up front; fullMargin is true exactly when no thumbnail
            // strip is shown.
            fragments = ArrayList(videoPlayViewModel.videoBeanList.map {
                VideoPlayFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("videoBean", it)
                        putBoolean("showDownload", videoPlayViewModel.showDownload)
                        putBoolean("hideBottomActionBar", videoPlayViewModel.showActionBtn)
                        putString("from", videoPlayViewModel.from)
                        putBoolean("fullMargin", !videoPlayViewModel.showThumb)
                    }
                }
            })
            // With thumbnails every page stays alive offscreen; the empty check matters because
            // ViewPager2 rejects a limit of 0.
            if (videoPlayViewModel.showThumb && fragments.isNotEmpty()) {
                viewPager.offscreenPageLimit = fragments.size
            }
            adapter = VideoViewerAdapter(fragmentActivity, fragments)
            viewPager.adapter = adapter
            // Jumps without smooth scrolling; ViewPager2 clamps an index outside the adapter range
            // to the nearest valid page.
            viewPager.setCurrentItem(videoPlayViewModel.startIndex, false)
            viewPager.isUserInputEnabled = !videoPlayViewModel.showThumb
            videoPlayViewModel.setPositionListener(object : VideoPlayViewModel.PositionListener {
                override fun onPositionChanged(position: Int) {
                    // Positions outside the list are ignored, e.g. 5 with 3 fragments.
                    if (position !in 0 until fragments.size) return
                    viewPager.setCurrentItem(position, false)
                }
            })
            // Runs the page-selected hook for the starting page as well as for later page changes.
            onPageSelected2(view)
        }
        // Runs whether or not a host activity was found.
        onAttachedView(view)
    }

    private fun onAttachedView(view: View) {
    }

    private fun onPageSelected2(view: View) {
    }
}
