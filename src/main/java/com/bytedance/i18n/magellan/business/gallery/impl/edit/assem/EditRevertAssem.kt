/*
 * Provides an undo button for crop edits. A tap pops the latest crop action from the shared
 * activity-scoped view model and reports which action type was reverted. The button's visibility
 * follows whether the selected bean still has edit actions, and it is recomputed from state
 * updates rather than in the click handler.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.edit.assem

import android.view.View
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import crop.state.CropState
import app.imageselect.ImageSelectMonitor
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel

class EditRevertAssem : UIContentAssem() {
    private val cropViewModel by assemViewModel(CropViewModel::class, VMScope.Activity)

    override fun onContainerViewReady(view: View) {
        val revertView = view.requireViewById<View>(R.id.iv_revert)
        revertView.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(clickedView: View?) {
                clickedView ?: return
                // When there is nothing to pop, actionType is null and is reported as the string
                // "null".
                val actionType = cropViewModel.popCropAction()?.actionType?.value
                ImageSelectMonitor.reportSimpleClick(
                    "media_selector_edit_revert",
                    mapOf(
                        "is_main_image" to cropViewModel.getMainImageFlag(),
                        "revert_action" to actionType.toString()
                    )
                )
            }
        })

        // Re-runs whenever cropBeans or standardMatrixs change, so visibility follows any state
        // change, including ones caused by other assems.
        selectSubscribe(cropViewModel, CropState::cropBeans, CropState::standardMatrixs) {
            _, _
            ->
            updateRevertVisibility(revertView)
        }
    }

    private fun updateRevertVisibility(view: View) {
        val editList = cropViewModel.getSelectedCropBean()?.editActionList ?: emptyList()
        // INVISIBLE keeps the button's layout space, so neighbouring views do not shift when it
        // hides. A missing selection counts as an empty list.
        view.visibility = if (editList.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }
}
