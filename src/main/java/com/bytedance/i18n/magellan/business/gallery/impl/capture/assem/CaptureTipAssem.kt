package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.magellan.business.gallery.impl.capture.vm.CaptureViewModel
import media.capture.CustomCaptureState

/**
 * The caller's shooting notices (the shooting config's "shootingNotices"), one a line, over the
 * shooting area; hidden when there are none.
 */
class CaptureTipAssem : UIContentAssem() {
    private val captureViewModel by assemViewModel<CaptureViewModel>(scope = VMScope.Activity)

    override fun onViewCreated(view: View) {
        val tip = view as TextView
        // The notices are read in the background when the page starts: they are shown again on
        // each change of the captured list.
        selectSubscribe(captureViewModel, CustomCaptureState::uris) {
            tip.text = captureViewModel.shootingNotices.joinToString("\n")
            tip.isVisible = captureViewModel.shootingNotices.isNotEmpty()
        }
    }
}
