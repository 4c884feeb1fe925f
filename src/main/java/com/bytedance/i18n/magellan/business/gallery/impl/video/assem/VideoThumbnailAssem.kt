/*
 * Shows a horizontal strip of video thumbnails with a send button, both driven by the
 * VideoPlayViewModel. onContainerViewReady hides the strip and stops when the view model's
 * showThumb is false. Otherwise it builds the list with its spacing decoration and adapter, fills
 * the adapter from the view model's video list, and wires the send button. Tapping a thumbnail
 * stores the new selected index in the view model and rebinds every item, so the selection marker
 * moves to the tapped one. The adapter field is lateinit and is set only after the showThumb check
 * passes, so refreshThumbnails must not run before that.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video.assem

import assem.viewmodel.createAssemVMLazy
import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import torravan.AssemConfigs
import torravan.AssemScope2
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.video.vm.VideoPlayViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.facebook.drawee.view.SimpleDraweeView
import app.check.ViewPagerTagKey
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.fragment.lookup.findFragment
import fq.GalleryDimens
import fq.GalleryIds
import fq.GalleryLayouts
import galleryres.GalleryStringRes
import kotlin.math.ceil
import network.NetworkUtils
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import reflection.ClassNameResolver
import com.facebook.drawee.backends.pipeline.Fresco
import dimension.DimensionUtils
import app.toast.MuxToast
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import app.player.view.TimeFormatter

class VideoThumbnailAssem : UIContentAssem() {

    /**
     * Requested with activity scope and a key of "assem_" plus the view model's Java class name;
     * ViewPagerAssem requests it with the same arguments.
     */
    private val videoViewModel: VideoPlayViewModel by run {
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

    override fun onContainerViewReady(view: View) {
        val thumbnailLayout = view.requireViewById<View>(GalleryIds.thumbnail_layout)
        // Returning here leaves the lateinit adapter unassigned, so nothing below may run for a
        // hidden strip.
        if (videoViewModel.showThumb) {
            thumbnailLayout.isVisible = true
        } else {
            thumbnailLayout.isVisible = false
            return
        }

        val thumbnailList = view.requireViewById<RecyclerView>(GalleryIds.thumbnail_list)
        thumbnailList.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // Converts 12dp to pixels with the system display metrics for the outer edges of the
        // strip; at density 2.0 this gives 24 px.
        val thumbnailBothSpace = DimensionUtils.roundToInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
        )
        val thumbnailSpace = view.resources.getDimension(GalleryDimens.thumbnail_space).toInt()
        thumbnailList.addItemDecoration(Decoration(thumbnailBothSpace, thumbnailSpace))
        // Must be assigned before refreshThumbnails, which reads this lateinit field.
        adapter = Adapter(videoViewModel)
        thumbnailList.adapter = adapter

        refreshThumbnails()

        val muxButton = view.requireViewById<MuxButton>(GalleryIds.send_button)
        // The count is the full video list size, not the selected index; if context is null the
        // label starts with the text "null".
        muxButton.text = context?.getString(GalleryStringRes.send) + " (" + videoViewModel.videoBeanList.size + ")"

        // Clicks within 300 ms of the previous one are dropped; a send happens only while the
        // network is available, otherwise a network error toast is shown.
        muxButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(it: View?) {
                if (it == null) return
                if (NetworkUtils.isNetworkAvailable()) {
                    videoViewModel.confirmSelection("send")
                } else {
                    MuxToast.show(view.context, view.context.getString(GalleryStringRes.network_error))
                }
            }
        })
    }

    private fun refreshThumbnails() {
        adapter.updateBeans(videoViewModel.videoBeanList)
    }

    /**
     * Keeps only the list reference last given to updateBeans; it starts empty, so nothing is
     * drawn until refreshThumbnails runs.
     */
    inner class Adapter(private val videoViewModel: VideoPlayViewModel) : RecyclerView.Adapter<ViewHolder>() {

        private var videoBeans: List<MediaBean.Video> = emptyList()

        override fun getItemCount(): Int = videoBeans.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(videoBeans[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val holder = ViewHolder(parent, videoViewModel)
            // Tags the item view with information about its parent
            try {
                // If findFragment throws, the error is printed and the holder is still returned
                // without this tag.
                holder.itemView.setTag(ViewPagerTagKey.TAG_FRAGMENT, findFragment(parent))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return holder
        }

        /**
         * A selection change affects both the old and new item and the list may be replaced, so
         * the whole set is redrawn.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateBeans(videoBeans: List<MediaBean.Video>) {
            this.videoBeans = videoBeans
            notifyDataSetChanged()
        }
    }

    inner class Decoration(private val thumbnailBothSpace: Int, private val thumbnailSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Without an adapter the offsets are left as RecyclerView passed them.
            val adapter: RecyclerView.Adapter<*> = parent.adapter ?: return
            val currentPos = parent.getChildAdapterPosition(view)
            // With 3 items, outer 24 and inner 8: item 0 gets left 24, items 1 and 2 get left 8,
            // and item 2 also gets right 24; a single item gets 24 on both sides.
            outRect.left = if (currentPos == 0) thumbnailBothSpace else thumbnailSpace
            if (currentPos + 1 == adapter.itemCount) {
                outRect.right = thumbnailBothSpace
            }
        }
    }

    inner class ViewHolder(parent: ViewGroup, private val videoViewModel: VideoPlayViewModel) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(GalleryLayouts.item_video_thumbnail, parent, false)) {
        private val thumbnail: SimpleDraweeView = itemView.requireViewById(GalleryIds.thumbnail_image)
        private val selectedIndicator: View = itemView.requireViewById(GalleryIds.selected_indicator)
        private val durationText: MuxTextView = itemView.requireViewById(GalleryIds.duration_text)
        /**
         * Square decode size for the image request, so Fresco resizes large video frames to the
         * thumbnail size.
         */
        private val thumbnailSpacing: Int = itemView.resources.getDimension(GalleryDimens.thumbnail_size).toInt()

        fun bind(videoBean: MediaBean.Video, position: Int) {

            // Uses the position captured at bind time; this stays correct because every selection
            // change rebinds all items.
            fun onItemClick(it: View) {
                videoViewModel.setSelectedIndex(position)
                refreshThumbnails()
            }

            val controllerBuilder = Fresco.newDraweeControllerBuilder()
            controllerBuilder.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(videoBean.uri)
                    .setResizeOptions(ResizeOptions(thumbnailSpacing, thumbnailSpacing))
                    .setRequestPriority(Priority.MEDIUM)
                    .build()
            )
            // Passing the old controller lets Fresco reuse it when a recycled view is rebound.
            controllerBuilder.setOldController(thumbnail.controller)
            thumbnail.controller = controllerBuilder.build()

            selectedIndicator.isVisible = position == videoViewModel.selectedIndex
            // Rounds up to whole seconds: 1500 ms gives 1.5 and then 2, while 3000 ms gives
            // exactly 3.
            durationText.text = TimeFormatter.formatDuration(ceil(videoBean.durationMs / 1000.0f).toInt())

            itemView.setOnClickListener(::onItemClick)
        }
    }

    /**
     * Set only in onContainerViewReady when thumbnails are shown.
     */
    private lateinit var adapter: Adapter
}
