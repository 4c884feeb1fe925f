/*
 * Drives the crop screen's submit button from the activity-scoped CropViewModel. The label is
 * chosen once from needUpload. Every click is reported with a PageFinder taken from the container.
 * If needProcess is true, it then calls submitCrops. Otherwise it ends the activity, returning the
 * selected matrix when there is one.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem

import android.content.Intent
import android.view.View
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import analytics.events.ButtonClickTracker
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import app.imageselect.ImageSelectMonitor
import galleryres.GalleryStringRes
import galleryres.R

class UploadAssem : UIContentAssem() {

    private val cropViewModelLazy = assemViewModel(CropViewModel::class, VMScope.Activity)

    private val cropViewModel by cropViewModelLazy

    lateinit var button: MuxButton
    override fun onContainerViewReady(container: View) {
        button = container.requireViewById(R.id.mb_submit)
        // The label is fixed here and does not follow later changes to needUpload.
        val stringRes = if (cropViewModel.needUpload) GalleryStringRes.upload else GalleryStringRes.confirm
        button.setText(stringRes)
        button.setOnClickListener { onSubmitClick(container, this, it) }
    }

    private fun onSubmitClick(view: View, assem: UploadAssem, view2: View) {
        val pageFinder: PageFinder = PageFinder.via(view)
        ButtonClickTracker.reportClick("btm_image_crop_done", "c95319.d7721", pageFinder)
        if (assem.cropViewModel.needProcess) {
            ImageSelectMonitor.reportSimpleClick("media_selector_crop_done")
            assem.cropViewModel.submitCrops()
        } else {
            // With no attached activity, the click ends after tracking and nothing is returned.
            assem.activity?.let {activity ->
                val intent = Intent()
                // The extra is omitted when getSelectedMatrix returns null, but the result is
                // still delivered.
                assem.cropViewModel.getSelectedMatrix()?.also {
                    intent.putExtra("key_result_standard_matrix", it)
                }
                // The caller receives result code 1 along with this intent.
                activity.setResult(
                    1, intent
                )
                activity.finish()
            }
        }
    }
}
