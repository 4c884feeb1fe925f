/*
 * Drives the edit screen's tool bar, which has a background-removal entry and a crop entry that
 * both act on the image the shared crop view model marks as selected. The view model's algorithm
 * is initialised when the view is created and released on destroy. Each click is debounced and
 * reported to the monitor. The removal entry then checks permissions and either removes the
 * background or requests them, and the crop entry opens the cropper with the selected image and
 * matrix. A state subscription restyles the removal entry and turns its clicks on or off from the
 * selected bean's showOrigin flag.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.edit.assem

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.findActivity as getActivity
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.ImageCropperActivity
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import crop.state.CropState
import gallery.R
import app.imageselect.ImageSelectMonitor
import clipboard.ClipboardInvoker
import codepoint.CodePointInfo as PrivacyToken

class ToolsAssem : UIContentAssem() {
    /**
     * Activity scope gives every assem in the same activity this one instance, so the selection
     * and crop state read here are the ones the thumbnail strip changes.
     */
    private val cropViewModel: CropViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onDestroy() {
        // Pairs with initAlgorithm in onViewCreated, and runs before the base class teardown.
        cropViewModel.releaseAlgorithm()
        super.onDestroy()
    }

    override fun onViewCreated(view: View) {
        cropViewModel.initAlgorithm()
        val doneEntranceView = view.requireViewById<View>(R.id.remove_background_layout)
        val doneIconView = view.requireViewById<MuxIconView>(R.id.remove_background_icon)
        val doneTextView = view.requireViewById<MuxTextView>(R.id.remove_background_text)
        val cropEntranceView = view.requireViewById<View>(R.id.crop_layout)
        // Taps within 300 ms of an accepted one are dropped, so a burst of taps starts one removal
        // or one permission request.
        doneEntranceView.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                ImageSelectMonitor.reportClick(
                    "media_selector_edit_remove_background",
                    "c7169.d59172",
                    PageFinder.via(view),
                    mapOf(
                        "is_main_image" to cropViewModel.getMainImageFlag()
                    )
                )
                // Without a host activity neither the permission check nor the request can run, so
                // the tap ends after being reported.
                val activity = getActivity() ?: return
                // Android 13 (API 33) and later ask for the media-images permission, and older
                // releases ask for both external storage permissions. The filter keeps only those
                // not yet granted. For example, on API 30 with read granted and write denied, the
                // list holds just the write permission.
                val permissions = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }).filter {
                    ClipboardInvoker.checkSelfPermission(
                        activity,
                        it,
                        PrivacyToken("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYY99oit3Mw/PQSNteqRomvjKy0XBKg=", null)
                    ) != PackageManager.PERMISSION_GRANTED
                }
                // Removal runs only when no permission is missing. Otherwise this tap only asks
                // for the missing permissions and does not start removal.
                if(permissions.isEmpty()) cropViewModel.removeSelectedBackground() else activity.requestPermissions(permissions.toTypedArray())
            }
        })

        cropEntranceView.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                ImageSelectMonitor.reportClick(
                    "media_selector_edit_crop",
                    "c7169.d7119",
                    PageFinder.via(view),
                    mapOf(
                        "is_main_image" to cropViewModel.getMainImageFlag()
                    )
                )
                // Each list holds at most one element. A list is empty when the view model has no
                // selected bean or no selected matrix, and the cropper receives whatever was
                // found.
                activity?.let { activity ->
                    ImageCropperActivity.startForEdit(
                        activity,
                        ArrayList<MediaBean.Image>().apply {
                            cropViewModel.getSelectedMediaBean()?.let {
                                add(it)
                            }
                        },
                        ArrayList<StandardMatrix>().apply {
                            cropViewModel.getSelectedMatrix()?.let {
                                add(it)
                            }
                        }
                    )
                }
            }

        })
        // Runs again whenever cropBeans changes. When no bean is selected it returns early, and
        // the previous colors and clickability stay as they were.
        cropViewModel.selectSubscribe(CropState::cropBeans) { cropBeans ->
            val cropBean = cropBeans.firstOrNull { bean ->
                bean.selected
            } ?: return@selectSubscribe
            // Falls back to -1 when there is no context or the color resource cannot be resolved.
            val iconColor = context?.let { MuxResourceUtils.getColorOrNull(it, R.color.tools_icon_enabled) } ?: -1
            val disableColor = Color.parseColor("#50525A")
            doneIconView.setColorFilter(
                if (cropBean.showOrigin) iconColor else disableColor
            )
            doneTextView.setTextColor(
                if (cropBean.showOrigin) iconColor else disableColor
            )
            // This is set after setOnClickListener, which makes the view clickable, so this later
            // value decides whether taps reach the listener.
            doneEntranceView.isClickable = cropBean.showOrigin
        }
    }

    /**
     * Copies the permissions into a new array and asks through the invoker with request code 10001
     * and the same token used for the check. The result goes to the activity and is not handled in
     * this class.
     */
    private fun FragmentActivity.requestPermissions(permissions: Array<out String>) {
        ClipboardInvoker.requestPermissions(
            this,
            arrayOf(*permissions),
            10001,
            PrivacyToken("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYY99oit3Mw/PQSNteqRomvjKy0XBKg=", null)
        )
    }
}
