/*
 * Suspend function object that saves the current bitmap of a viewer holder's image view and
 * reports the outcome by toast. It shows an empty-image message when there is no holder or bitmap;
 * otherwise it shows success or failure according to saveBitmap's result.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.viewer

import galleryres.GalleryStringRes
import app.gallery.saveBitmap
import kotlinx.coroutines.CoroutineScope
import app.toast.MuxToast

class SaveBitmapCoroutine (
    private val holder: ImageViewerActivity.ImageViewerHolder?,
    private val activity: ImageViewerActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (holder?.imageView?.currentBitmap == null) {
            MuxToast.showRes(activity, GalleryStringRes.gallery_save_image_empty)
            return
        }
        val success = holder.imageView.currentBitmap?.let { bitmap -> bitmap.saveBitmap(activity) } ?: false
        if (success) {
            MuxToast.showRes(activity, GalleryStringRes.gallery_save_success)
        } else {
            MuxToast.showRes(activity, GalleryStringRes.gallery_save_failed)
        }
    }
}
