/*
 * Shows a horizontal strip of crop thumbnails driven by the shared CropViewModel. When the
 * container is ready, the RecyclerView gets a horizontal layout manager, a spacing decoration and
 * an Adapter that reads from the view model. Each emission of CropState.cropBeans scrolls to the
 * selected bean and hands the full list to the Adapter. Each ViewHolder loads a downsized image
 * through Fresco and marks the selected bean. A tap forwards that ViewHolder's last bound bean to
 * onCropBeanClicked.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import com.facebook.drawee.view.SimpleDraweeView
import gallery.crop.CropBean
import crop.state.CropState
import app.fragment.lookup.findFragment
import app.imageselect.ImageSelectMonitor
import galleryres.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.check.ViewPagerTagKey

class ThumbnailAssem : UIContentAssem() {

    private val cropViewModelLazy = assemViewModel(CropViewModel::class, VMScope.Activity)

    private val cropViewModel by cropViewModelLazy

    private lateinit var adapter: Adapter

    override fun onContainerViewReady(container: View) {
        // The `!!` throws if the layout lacks rv_thumbnails.
        val recyclerView = container.findViewById<RecyclerView>(R.id.rv_thumbnails)!!
        // Visibility is decided once here and is not updated if needProcess later changes.
        recyclerView.visibility = if (cropViewModel.needProcess) View.VISIBLE else View.GONE
        recyclerView.layoutManager = LinearLayoutManager(
            container.context, LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView.addItemDecoration(
            Decoration(
                container.resources.getDimension(R.dimen.gallery_margin_12).toInt()
            )
        )
        adapter = Adapter(
            cropViewModel
        )
        recyclerView.adapter = adapter
        // Scrolls to the selected bean's own index field, not its place in the list. If no bean is
        // selected, only the adapter list is replaced.
        cropViewModel.selectSubscribe(CropState::cropBeans) { cropBeans ->
            cropBeans
                .find { it.selected }
                ?.also { recyclerView.smoothScrollToPosition(it.index) }
            adapter.setCropBeans(cropBeans)
        }
    }

    class Adapter(
        private val cropViewModel: CropViewModel
    ) : RecyclerView.Adapter<ViewHolder>() {

        private var cropBeans: List<CropBean> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun setCropBeans(cropBeans: List<CropBean>) {
            // The list is replaced whole, and notifyDataSetChanged rebinds every visible holder.
            // This is why the lint check is suppressed.
            this.cropBeans = cropBeans
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return cropBeans.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val holder = ViewHolder(parent, cropViewModel)
            // Tags the item view with the result of FragmentFinder for the parent.
            try {
                // If the fragment lookup throws, the error is only printed and the holder is still
                // returned without the tag.
                holder.itemView.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(parent))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return holder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(cropBeans[position])
        }
    }

    class ViewHolder(
        parent: ViewGroup,
        private val cropViewModel: CropViewModel
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.g_item_crop_thumbnail, parent, false
        )
    ) {

        /**
         * getDimension returns pixels, and toInt truncates them. Every thumbnail is decoded to a
         * square of this side.
         */
        private val imageSize = itemView.resources.getDimension(R.dimen.gallery_size_32).toInt()
        /**
         * This stays null until the first bind, so taps before then do nothing.
         */
        private var cropBean: CropBean? = null
        private val image: SimpleDraweeView = itemView.requireViewById(R.id.sdv_thumbnail)
        private val selectedMark: View = itemView.requireViewById(R.id.v_selected)

        init {
            itemView.setOnClickListener { initOnClickListener(it) }
        }

        private fun initOnClickListener(view: View) {
            cropBean?.also { bean ->
                ImageSelectMonitor.reportSimpleClick("media_selector_crop_item")
                cropViewModel.onCropBeanClicked(bean)
            }
        }

        fun bind(cropBean: CropBean) {
            // Passing the old controller lets Fresco reuse it when a recycled holder is rebound.
            image.controller = Fresco.newDraweeControllerBuilder().apply {
                setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(cropBean.uri).setResizeOptions(
                        ResizeOptions(imageSize, imageSize)
                    ).setRequestPriority(Priority.MEDIUM).build()
                )
                setOldController(image.controller)
            }.build()
            selectedMark.isVisible = cropBean.selected
            // Storing the bean keeps the click handler pointed at the bean bound most recently.
            this.cropBean = cropBean
        }
    }

    /**
     * Every item gets thumbnailSpace on its left, and only the last item also gets it on its
     * right. For example, with 3 items and a space of 12 px, there is 12 px before each item and
     * 12 px after the third.
     */
    class Decoration(private val thumbnailSpace: Int = 0) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            parent.adapter?.also { adapter ->
                outRect.left = thumbnailSpace
                // The last item is found by comparing its adapter position plus one with
                // itemCount. No offsets are set while the RecyclerView has no adapter.
                if (parent.getChildAdapterPosition(view) + 1 == adapter.itemCount) {
                    outRect.right = thumbnailSpace
                }
            }
        }
    }
}
