/*
 * Captures a photo from the camera and makes it the selector's selection. Camera permission is
 * requested first. When it is denied, either a denial notice is shown or, if the album-auth
 * setting is on, a permission-settings page is opened and the photo is taken only if that page
 * reports success. A missing file or image bean cancels the selector. Otherwise the single image
 * becomes the selection, a loading dialog may be shown, and cropping is launched when required.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.selector

import androidx.fragment.app.FragmentActivity

import camera.PermissionHelper

import com.bytedance.i18n.magellan.business.gallery.impl.cropper.ImageCropperActivity
import com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings
import com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.GoPermissionSettingsActivity
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog

import dispatchers.AppDispatchers

import codepoint.HookCallback as CallContext
import codepoint.CodePointInfo as InvokeCallSite
import codepoint.HookInvoker as InvokeRecorder

import image.ImageBeanCreator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import logging.Logger2 as Logger

import app.res.ResourceIds

class StartInnerCoroutine(
    private val activity: FragmentActivity,
    private val impl: MediaSelectorImpl
) : suspend (CoroutineScope) -> Unit {

    // Shows the dialog through the call recorder, which may intercept the call
    private fun showLoadingDialog(dialog: MuxLoadingDialog, callSite: InvokeCallSite) {
        val recorder = InvokeRecorder()
        val args = arrayOf<Any?>()
        val context = CallContext(false, "()V", callSite)
        // If the recorder intercepts, show() is skipped and afterInvoke is passed false; otherwise
        // the dialog is shown and true is passed.
        if (recorder.beforeInvoke(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, "void", context).isIntercepted()) {
            recorder.afterInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show", dialog, args, context, false)
            return
        }
        dialog.show()
        recorder.afterInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
            dialog, args, context, true)
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val file = if (PermissionHelper.requestCameraPermission(activity)) {
            PermissionHelper.takePhoto(activity)
        } else if (!AlbumAuthOptimiseSettings.albumAuthOptimise()) {
            PermissionHelper.showPermissionDenied(activity)
            null
        } else {
            // Only a true result from start leads to taking the photo; false ends with a null file
            // and cancellation.
            if (GoPermissionSettingsActivity.start(activity, GoPermissionSettingsActivity.PermissionPageData(
                PermissionHelper.cameraPermissions().toList(),
                activity.getString(ResourceIds.cameraPermissionMessage),
                GoPermissionSettingsActivity.getDeniedPermissionName(PermissionHelper.cameraPermissions().toList()),
                "no_camera_access_page",
                "change_settings_for_camera"
            ))) {
                PermissionHelper.takePhoto(activity)
            } else {
                null
            }
        }
        // Exit if camera file is null
        if (file == null) {
            impl.cancel()
            return
        }

        // Bean creation runs on the IO dispatcher, so the work happens off the calling dispatcher
        // while invoke suspends until it finishes.
        val imageBean = withContext(AppDispatchers.io()) {
            ImageBeanCreator.create(file)
        }
        if (imageBean == null) {
            Logger.d("MediaSelectorImpl", "startInner() capture imageBean is null")
            impl.cancel()
            return
        }

        val images = arrayListOf(imageBean)
        // The loading dialog appears only when no crop step follows and selectMode equals 1; when
        // cropping is needed, the cropper screen is opened instead.
        if (!impl.isMediaNeedCrop && impl.selectMode == 1) {
            // Stored on impl, replacing any previous dialog reference.
            impl.loadingDialog = MuxLoadingDialog(activity)
            impl.loadingDialog?.let {
                showLoadingDialog(it,
                    InvokeCallSite("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYYr9428kdkjPE+t/tqXrDusZQbpZV0214NjNQ==",
                        null))
            }
        }

        // select all the images captured
        impl.setSelectedMedia(images)

        // crop image
        if (impl.isMediaNeedCrop) {
            // The selection is set before cropping starts, so the cropper receives images that are
            // already recorded as selected; isNeedUpload is passed through unchanged.
            ImageCropperActivity.start(activity, images, impl.isNeedUpload)
        }
    }
}
