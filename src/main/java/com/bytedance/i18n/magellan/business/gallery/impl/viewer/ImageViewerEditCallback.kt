/*
 * Receives the images chosen in the media picker and turns them into MediaBean.Image entries that
 * replace the viewer activity's media list before the activity is finished. Images that were not
 * cropped by the user and have no white background are mapped back to their original remote url,
 * found by locating their Uri in the array built when editing started. The other images point at
 * their local edited file.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.viewer

import android.net.Uri
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import galleryres.GalleryStringRes
import gallery.model.ImageInfo
import rr.MediaSource
import gallery.media.MediaProcessor
import app.toast.MuxToast
import java.lang.ref.WeakReference

internal class ImageViewerEditCallback(private val reference : WeakReference<ImageViewerActivity>,
                              private val uris : Array<Uri?>,
                              private val activity : ImageViewerActivity,
                              private val imageInfos : List<ImageInfo>) : MediaProcessor {
    override fun cancel() = Unit

    override suspend fun deleteMedias(medias: List<MediaSource>) {
        // If any media is not an image, the non-local return exits deleteMedias without changing
        // the activity.
        val images = medias.map { media -> (media as? MediaSource.Image) ?: return }
        val selectedImages = Array(medias.size) { index ->
            val image = images[index]
            val originImageBean = image.originImageBean
            val whiteBackground = originImageBean?.extras?.get("whiteBackground") == true
            if (!whiteBackground && originImageBean?.extras?.get("isUserCrop") != true) {
                // Unedited images keep their original remote url
                val uriIndex = uris.indexOfFirst { uri -> uri.toString() == image.originImageBean?.uri.toString() }
                if (uriIndex == -1) {
                    MuxToast.showApp(activity.getString(GalleryStringRes.gallery_rename_failed))
                    return
                }
                val firstUrl = imageInfos[uriIndex].urlList.firstOrNull() ?: ""
                MediaBean.Image(0L,
                        Uri.parse(firstUrl),
                        image.width,
                        image.height,
                        "",
                        0L,
                        0).apply {
                    // Original extras carry over so the flags checked above survive.
                    this.extras.putAll(originImageBean?.extras ?: mapOf())
                }
            } else {
                MediaBean.Image(0L,
                        Uri.fromFile(PolarisFileWrapper(image.localPath)),
                        image.width,
                        image.height,
                        "",
                        0L,
                        0).apply {
                    originImageBean?.extras?.let { extras -> this.extras.putAll(extras) }
                }
            }
        }

        // Both calls do nothing if the activity has already been collected.
        reference.get()?.mediaList = selectedImages.toList().filterNotNull()
        reference.get()?.finish()
    }
}
