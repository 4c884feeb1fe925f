/*
 * Turns a debounced tap on the view into one photo capture. It copies the current number of
 * captured uris into the model, shows a toast and stops if the limit is reached, and otherwise
 * shoots on the activity's lifecycle scope. The resulting file is inserted into the media store on
 * the IO dispatcher, and the returned uri is appended through addImageUri. A missing file or a
 * failed insert ends the capture quietly.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import android.provider.MediaStore
import android.view.View
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.toast.MuxToast
import camera.CameraHelper
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.capture.vm.CaptureViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The capture screen's shooting area: a tap takes a photo through the system camera and adds it to
 * the media store and to the captured list, until the list holds the most the caller allows.
 */
class CapturePreviewAssem : UIContentAssem() {
    private val captureViewModel by assemViewModel<CaptureViewModel>(scope = VMScope.Activity)

    override fun onViewCreated(view: View) {
        view.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                val activity = activity ?: return
                // The count is copied from the state on every tap, right before the limit check.
                captureViewModel.currentCount = captureViewModel.currentState.uris.size
                if (captureViewModel.isMaxReached()) {
                    // A null or empty message shows no toast, but the tap still stops here.
                    captureViewModel.maxLengthMessage?.takeIf { it.isNotEmpty() }?.let { MuxToast.show(activity, it) }
                    return
                }
                // Launched in the activity's lifecycleScope, so the capture and insert are
                // cancelled if the activity is destroyed.
                activity.lifecycleScope.launch {
                    val file = CameraHelper.takePhoto(activity) ?: return@launch
                    val uri = withContext(ExecutorDispatchers.ioDispatcher) {
                        // runCatching turns any exception from insertImage into null, and
                        // insertImage itself may return null; either way the coroutine ends
                        // without adding anything.
                        runCatching {
                            MediaStore.Images.Media.insertImage(activity.contentResolver, file.absolutePath, file.name, null)
                        }.getOrNull()
                    } ?: return@launch
                    // Once withContext returns, this runs back on the lifecycleScope's main
                    // dispatcher, so the model is updated on the main thread.
                    captureViewModel.addImageUri(uri.toUri())
                }
            }
        })
    }
}
