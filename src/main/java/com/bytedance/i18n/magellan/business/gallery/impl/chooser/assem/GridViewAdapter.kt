/*
 * Shows gallery media in a grid and keeps each cell's selection look in step with the view model.
 * setMediaBeans swaps in a whole new list, logs its size and redraws every cell. updateSelected
 * instead diffs the old selection against the new one over the view model's current media list, so
 * only cells whose look depends on that change are rebound. Capture items use their own layout and
 * holder, while images and videos share one, and each created view is tagged with the fragment
 * that hosts the grid.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.events.PageEventTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.check.ViewPagerTagKey
import app.fragment.lookup.findFragment
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import galleryres.GalleryLayoutIds

class GridViewAdapter(private val galleryViewModel: GalleryViewModel) : RecyclerView.Adapter<BaseViewHolder>() {

    private val maxCount = 500
    private var mediaBeans: List<MediaBean> = emptyList()
    /**
     * 选中的元素原始列表
     */
    private var selectedBeans: List<MediaBean> = emptyList()

    override fun getItemCount(): Int {
        return mediaBeans.size
    }

    /**
     * Images and videos get different view types even though inflateViewHolder gives them the same
     * layout and holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mediaBeans[position]) {
            is MediaBean.Capture -> {
                ITEM_CAPTURE
            }
            is MediaBean.Image -> {
                ITEM_IMAGE
            }
            is MediaBean.Video -> {
                ITEM_VIDEO
            }
        }
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ITEM_CAPTURE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(GalleryLayoutIds.captureItemLayout, parent, false)
                CaptureViewHolder(
                    galleryViewModel,
                    view
                )
            }
            ITEM_IMAGE, ITEM_VIDEO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(GalleryLayoutIds.imageItemLayout, parent, false)
                ImageViewHolder(
                    galleryViewModel,
                    view
                )
            }
            else -> throw Exception("onCreateViewHolder() unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(mediaBeans[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createHolder(this, parent, viewType)
    }

    fun updateSelected(uriSelect: List<MediaBean>) {
        val oldSelectBeans = selectedBeans
        selectedBeans = uriSelect
        // Both old and new positions index galleryViewModel.currentState.mediaBeans, not this
        // adapter's list; only the selection lists differ between the two sides.
        val callback = SelectDiffCallback(
            galleryViewModel.maxMediaCount,
            galleryViewModel.currentState.mediaBeans,
            oldSelectBeans,
            uriSelect
        )
        val diffResult = DiffUtil.calculateDiff(callback)
        diffResult.dispatchUpdatesTo(this)
    }

    private var sessionId: Long? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setMediaBeans(mediaBeans: List<MediaBean>) {
        this.mediaBeans = mediaBeans
        // Records the bucket that was selected when this list was loaded.
        sessionId = galleryViewModel.currentState.bucketIdSelected
        galleryViewModel.eventLogger.newEvent("rd_pic_select_media_size")
            .withParams { put(mediaBeans) }
            .report()
        // A full redraw is used because the new list may share nothing with the old one.
        notifyDataSetChanged()
    }

    companion object {
        private const val ITEM_CAPTURE = 0
        private const val ITEM_IMAGE = 1
        private const val ITEM_VIDEO = 2

        // Tags each created item view with the fragment that hosts the parent view
        private fun createHolder(obj: GridViewAdapter, parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = obj.inflateViewHolder(parent, viewType)

            // If the fragment lookup throws, the error is printed and the holder is still returned
            // without the tag.
            try {
                holder.itemView?.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(parent))
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return holder
        }

        private fun PageEventTracker.EventParamsBuilder.put(mediaBeans: List<MediaBean>) {
            put("size", mediaBeans.size)
        }
    }

    private class SelectDiffCallback(
        private val maxCountSelected: Int,
        private val mediaBeans: List<MediaBean>,
        private val oldSelectBeans: List<MediaBean>,
        private val newSelectBeans: List<MediaBean>
    ) :
        DiffUtil.Callback() {

        /**
         * Returning false makes DiffUtil send a change for that position, so its holder is bound
         * again.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val changed =
                oldSelectBeans.contains(mediaBeans[oldItemPosition]).xor(
                    newSelectBeans.contains(mediaBeans[newItemPosition])
                )
            return if (changed) {
                false
            } else {
                when {
                    // An item that stays selected is rebound whenever the selection count changes,
                    // even if it kept its own place in the selection.
                    oldSelectBeans.contains(mediaBeans[oldItemPosition]) -> {
                        oldSelectBeans.size == newSelectBeans.size
                    }
                    // At this point the item is unselected on both sides, so it only needs a
                    // rebind when the selection fills up or stops being full.
                    oldSelectBeans.size == newSelectBeans.size -> true
                    // With maxCountSelected 9, going from 8 to 9 selections returns false for
                    // every unselected item, while going from 3 to 4 returns true and leaves them
                    // alone.
                    newSelectBeans.size == oldSelectBeans.size + 1 -> {
                        if (newSelectBeans.size == maxCountSelected) {
                            false
                        } else {
                            true
                        }
                    }
                    // Going from 9 back to 8 selections at a maximum of 9 rebinds every unselected
                    // item, since the grid is no longer full.
                    newSelectBeans.size + 1 == oldSelectBeans.size -> {
                        if (oldSelectBeans.size == maxCountSelected) {
                            false
                        } else {
                            true
                        }
                    }
                    else -> true
                }
            }
        }

        /**
         * Both lists are the same list, so the sizes match and the diff yields per-position
         * changes rather than inserts or removals.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return mediaBeans[oldItemPosition] == mediaBeans[newItemPosition]
        }

        override fun getOldListSize(): Int {
            return mediaBeans.size
        }

        override fun getNewListSize(): Int {
            return mediaBeans.size
        }
    }
}
