/*
 * Drives the crop screen's nav bar. The close button logs a click event and finishes the activity.
 * When the view model's needProcess is true, the text and icon are shown and the text follows the
 * selected bean's position. When it is false, both are hidden and no subscription is made, so the
 * text is never set.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem

import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import android.view.View
import androidx.core.view.isVisible
import com.bytedance.assem.arch.view.UIContentAssem as UIAssem
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import crop.state.CropState
import gallery.crop.CropBean
import app.imageselect.ImageSelectMonitor

class NavBarAssem : UIContentAssem() {
    lateinit var close: MuxIconView
    lateinit var index: MuxTextView
    lateinit var icon: MuxIconView
    private val cropViewModel: CropViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onViewCreated(view: View) {
        close = view.requireViewById(R.id.indicator_nav_bar_close)
        index = view.requireViewById(R.id.indicator_nav_bar_text)
        icon = view.requireViewById(R.id.indicator_nav_bar_icon)
        close.setOnClickListener(::onCloseClicked)

        index.isVisible = cropViewModel.needProcess
        icon.isVisible = cropViewModel.needProcess

        if (cropViewModel.needProcess) {
            selectSubscribe(cropViewModel, CropState::cropBeans) { cropBeans ->
                onCropBeansChanged(this, cropBeans)
            }
        }
    }

    private fun onCloseClicked(v: View) {
        ImageSelectMonitor.reportSimpleClick("media_selector_crop_close")
        activity?.finish()
    }

    /**
     * If no bean is selected, the text keeps its last value.
     */
    private fun onCropBeansChanged(selectSubscribe: UIAssem, cropBeans: List<CropBean>) {
        val selectedBean = cropBeans.find { it.selected }
        if (selectedBean != null) {
            // Bean index is zero-based, so for example a selected bean at index 2 shows "3".
            index.text = (selectedBean.index + 1).toString()
        }
    }
}
