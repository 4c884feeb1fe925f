/*
 * Wires the edit screen's close and confirm buttons. Close reports a simple click and ends the
 * host activity. Confirm reports a click with a summary of the edit session, read from the shared
 * crop view model, and then asks that model to submit the crops. Both handlers go through
 * DebouncedClickListener(300) and return early when the clicked view is null.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.edit.assem

import android.os.SystemClock
import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import analytics.events.toInt
import app.imageselect.ImageSelectMonitor
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel

class EditNavBarAssem :
    UIContentAssem() {

    /**
     * Assigned in onContainerViewReady, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var close: MuxIconView

    lateinit var confirm: MuxTextView

    /**
     * Activity-scoped, so it is the same instance used by EditRevertAssem and EditThumbnailAssem
     * in this activity, and the counts below reflect their edits.
     */
    private val cropViewModel: CropViewModel by assemViewModel(CropViewModel::class, VMScope.Activity)

    override fun onContainerViewReady(view: View) {
        close = view.requireViewById(R.id.iv_nav_close)
        confirm = view.requireViewById(R.id.tv_crop_confirm)
        close.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(clickedView: View?) {
                clickedView ?: return
                ImageSelectMonitor.reportSimpleClick("media_selector_edit_close")
                // activity may be null, in which case the tap is reported but nothing closes.
                activity?.finish()
            }
        })
        confirm.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(clickedView: View?) {
                clickedView ?: return
                // The parameters are computed at tap time. Flags are sent as strings of their
                // toInt value, while counts and duration stay numeric. Duration is the
                // elapsedRealtime milliseconds since the model's startTime.
                ImageSelectMonitor.reportClick(
                    clickFor = "media_selector_edit_confirm",
                    btm = "c7169.d2382",
                    pageFinder = PageFinder.via(view),
                    extraParams = mapOf(
                        "image_cnt" to cropViewModel.mediaBeans.size,
                        "remove_background_image_cnt" to cropViewModel.countNonWhiteBackground(),
                        "crop_image_cnt" to cropViewModel.countCroppedBeans(),
                        "with_main_image" to cropViewModel.withMainImage.toInt().toString(),
                        "is_main_image_background_removed" to cropViewModel.canEditMainImage().toInt().toString(),
                        "is_main_image_cropped" to cropViewModel.hasMainImageCrop().toInt().toString(),
                        "duration" to (SystemClock.elapsedRealtime() - cropViewModel.startTime)
                    )
                )
                // Runs after the report, so the reported counts describe the state before
                // submission.
                cropViewModel.submitCrops()
            }
        })
    }
}
