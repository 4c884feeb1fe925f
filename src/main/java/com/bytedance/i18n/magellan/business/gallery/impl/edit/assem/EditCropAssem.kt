/*
 * Shows the images being cropped in a ViewPager, one page per CropBean, and keeps the pager in
 * step with the activity-scoped CropViewModel. On view creation it links a crop area to a gesture
 * image view, asks the view model to load images, and subscribes to cropBeans and standardMatrixs:
 * the first non-empty emission creates the adapter, and later ones hand it the new list and jump
 * to the selected bean. Page swipes go back to the view model through onCropBeanClicked after
 * needsRefresh is cleared, so the next emission only resets the flag instead of rebinding the
 * pager. Each page decodes its bitmap on an IO dispatcher, applies the bean's stored matrix on the
 * main thread, and shows either the primary-image notice or a set-as-main button.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.edit.assem

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import image.utils.ImageUtil as BitmapLoader
import com.alexvasilkov.gestures.commons.CropAreaView
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter
import com.alexvasilkov.gestures.views.GestureImageView
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import gallery.crop.CropBean
import gallery.crop.displayHeight
import gallery.crop.displayWidth
import gallery.crop.outputOrientation
import gallery.crop.outputUri
import crop.state.CropState
import executor.ExecutorDispatchers
import fps.bindViewPagerFps
import gallery.R
import app.imageselect.ImageSelectMonitor
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gallery.media.applyScale
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope

class EditCropAssem : UIContentAssem() {

    private lateinit var viewPager: ViewPager

    private var viewerAdapter: ViewerAdapter? = null

    private val cropViewModel by assemViewModel(CropViewModel::class, VMScope.Activity)

    override fun onViewCreated(view: View) {
        val imageView = view.requireViewById<GestureImageView>(R.id.image_view)
        val cropAreaView = view.requireViewById<CropAreaView>(R.id.crop_area_view)
        // Zero rules in both directions, so no grid lines are drawn over the crop area.
        cropAreaView.setRulesCount(0, 0)
        cropAreaView.setImageView(imageView)
        cropViewModel.loadImages(
            imageView.controller,
            imageView.resources,
            imageView.context.contentResolver,
        )

        viewPager = view.requireViewById(R.id.view_pager)
        viewPager.bindViewPagerFps(lazy { "image_edit" })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val cropBeans = cropViewModel.currentState.cropBeans
                // Guards against a selected page that is outside the current bean list, for
                // example while the list is being replaced.
                if (position in 0 until cropBeans.size) {
                    // Cleared before notifying the view model, so the state change this click
                    // causes does not rebind the adapter and move the pager again.
                    cropViewModel.needsRefresh = false
                    cropViewModel.onCropBeanClicked(cropBeans[position])
                }
            }
        })

        // Runs whenever either property changes; it acts only on a non-empty list while
        // needsRefresh is true.
        selectSubscribe(
            cropViewModel,
            CropState::cropBeans,
            CropState::standardMatrixs
        ) { cropBeans, standardMatrixs ->
            if (cropBeans.isNotEmpty() && cropViewModel.needsRefresh) {
                if (viewerAdapter != null) {
                    viewerAdapter?.setCropBeans(cropBeans)
                    cropBeans.firstOrNull { it.selected }?.let {
                        // Jumps without animation and uses the bean's index as the page position,
                        // so the index is expected to match the bean's place in the list.
                        viewPager.setCurrentItem(it.index, false)
                    }
                } else {
                    viewerAdapter = ViewerAdapter(cropViewModel, cropBeans)
                    viewPager.adapter = viewerAdapter
                    // A newly created adapter always starts on the first page.
                    viewPager.currentItem = 0
                }
            } else {
                // Reached on an empty list or after a swipe cleared the flag; for example, a swipe
                // sets it false, the next emission lands here and sets it true, so later emissions
                // refresh the pager again.
                cropViewModel.needsRefresh = true
            }
        }

        // Index 0 is already the default page; a positive tapIndex is applied in a posted task,
        // which runs after the adapter set above has taken effect.
        if (cropViewModel.tapIndex > 0) {
            HandlerHook.viewPost(viewPager) {
                viewPager.currentItem = cropViewModel.tapIndex
            }
        }
    }

    class ViewerAdapter(
        private val cropViewModel: CropViewModel,
        private var cropBeans: List<CropBean>
    ) : RecyclePagerAdapter<PageViewHolder>() {

        override fun getCount(): Int {
            return cropBeans.size
        }

        override fun onCreateViewHolder(container: ViewGroup): PageViewHolder {
            val holder = PageViewHolder(container)

            // Consume every touch that reaches the overlay view
            holder.overlayView.setOnTouchListener { _, _ -> true }

            holder.cropAreaView.setRulesCount(0, 0)
            holder.cropAreaView.setImageView(holder.imageView)

            val settings = holder.imageView.controller.settings
            // The holder starts with a fixed 100 by 100 viewport and movement area; the real image
            // size is set later in onBindViewHolder.
            settings.setViewport(100, 100)
            settings.setMovementArea(100, 100)
            return holder
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            val bean = cropBeans[position]
            // A recycled holder still has the previous page's drawable and zoom state, so both are
            // cleared before the new decode starts.
            holder.imageView.setImageDrawable(null)
            holder.imageView.controller.resetState()
            // Cancels a decode still running for the bean this holder showed before, so a late
            // result cannot replace this page's image.
            holder.loadJob?.cancel()
            holder.loadJob = cropViewModel.viewModelScope.launch(ExecutorDispatchers.io()) {
                // Decode in the background, then show the bitmap on the main thread
                val bitmap = BitmapLoader.decodeSampledBitmap(
                    holder.imageView.context.contentResolver,
                    bean.outputUri,
                    bean.cropSampleSize,
                    bean.outputOrientation,
                )
                if (bitmap != null) {
                    withContext(ExecutorDispatchers.main()) {
                        val settings = holder.imageView.controller.settings
                        settings.setImage(bean.displayWidth, bean.displayHeight)
                        holder.imageView.setImageDrawable(BitmapDrawable(holder.imageView.resources, bitmap))
                        // Without a laid-out width the stored matrix cannot be scaled, so the
                        // drawable is shown but the matrix and updateState are skipped.
                        if (holder.imageView.width <= 0) {
                            return@withContext
                        }

                        val matrix = Matrix()
                        // standardMatrixs is indexed by the bean's index; an identity matrix means
                        // nothing is stored, and the view keeps its default placement.
                        matrix.setValues(cropViewModel.currentState.standardMatrixs[bean.index].value)
                        if (!matrix.isIdentity) {
                            matrix.applyScale(holder.imageView.width)
                            holder.imageView.controller.state.set(matrix)
                        }
                        holder.imageView.controller.updateState()
                    }
                }
            }

            // Only the first page can show the primary-image notice; every other page can offer
            // the set-as-main button instead.
            if (position == 0) {
                // primary image
                holder.primaryTextView.text = cropViewModel.mainImageNotice
                holder.setMainView.visibility =
                    if (cropViewModel.withMainImage && !cropViewModel.mainImageNotice.isNullOrEmpty() && bean.showOrigin) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                holder.secondaryTextView.visibility = View.GONE
            } else {
                holder.setMainView.visibility = View.GONE
                holder.secondaryTextView.visibility =
                    if (cropViewModel.withMainImage) View.VISIBLE else View.GONE
                // The listener captures this bind's position, and repeated taps within 300 ms are
                // ignored.
                holder.secondaryTextView.setOnClickListener(object : DebouncedClickListener(300L) {
                    override fun onDebouncedClick(v: View?) {
                        if (v != null) {
                            // Asks the view model to make this page's image the main one, then
                            // reports the event.
                            cropViewModel.updatePosition(position)
                            ImageSelectMonitor.reportEvent("media_selector_edit_set_main", emptyMap())
                        }
                    }
                })
            }
        }

        /**
         * Swaps the whole list and redraws every page, because the caller has no per-item change
         * information.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setCropBeans(cropBeans: List<CropBean>) {
            this.cropBeans = cropBeans
            notifyDataSetChanged()
        }
    }

    /**
     * Inflated without a parent, so the layout root's own layout parameters are not applied.
     */
    class PageViewHolder(container: ViewGroup) : RecyclePagerAdapter.ViewHolder(
        LayoutInflater.from(container.context)
            .inflate(R.layout.item_edit_crop_page, null)
    ) {
        val imageView: GestureImageView = itemView.requireViewById(R.id.page_image_view)
        val cropAreaView: CropAreaView = itemView.requireViewById(R.id.page_crop_area_view)
        val overlayView: View = itemView.requireViewById(R.id.page_overlay)
        val setMainView: View = itemView.requireViewById(R.id.main_notice_view)
        val primaryTextView: MuxTextView = itemView.requireViewById(R.id.main_notice_text)
        val secondaryTextView: MuxTextView = itemView.requireViewById(R.id.set_main_button)
        /**
         * Kept per holder so a rebind can cancel the earlier decode.
         */
        var loadJob: Job? = null
    }
}
