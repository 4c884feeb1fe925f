/*
 * Handles a debounced tap on the viewer's edit button. It tracks the click and obtains storage
 * permission below Android 13. It then resolves every image in the activity to a Uri, downloading
 * matching remote urls on the IO dispatcher behind a loading indicator. Local files from those
 * Uris become the preselected files of a media picker. The picker's result is handled by
 * ImageViewerEditCallback, which gets the same Uri array and image list so their positions line
 * up. A permission denial or any image that cannot be resolved shows a toast and stops before the
 * picker opens.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.viewer

import android.Manifest
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import executor.ExecutorDispatchers
import galleryres.GalleryStringRes
import app.gallery.ImageUtils
import gallery.media.MediaSelectBuilder
import permissionrequest.PermissionRequester as PermissionRequest
import app.toast.MuxToast
import viewext.trackClick
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class EditButtonClickListener(
        delayInterval: Long,
        private val activity: ImageViewerActivity
) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(v: View?) {
        v?.let {
            v.trackClick("edit")
            activity.lifecycleScope.launch {
                // Suspends until the permission outcome is known. From API 33 (TIRAMISU) the
                // request is skipped and treated as granted; otherwise PermissionResultCallback
                // resumes with true only if both storage permissions are granted.
                val granted = suspendCancellableCoroutine<Boolean> { continuation ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) continuation.resume(true)
                    else PermissionRequest.forActivity(activity)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request(PermissionResultCallback(continuation))
                }
                if (!granted) {
                    MuxToast.showApp(activity.getString(GalleryStringRes.gallery_download_audio_image_grant_storage_permission))
                    return@launch
                }
                showLoading()

                // Adding an empty list yields a new list, so indices stay tied to this snapshot
                // even if the activity's list changes while downloads run.
                val images = activity.imageInfos + emptyList()
                val currentPosition = activity.viewPager.currentItem
                // Resolves each image to a Uri, downloading it to a local file where needed
                val uris = suspendCancellableCoroutine<Array<Uri?>> { continuation ->
                    CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
                        val result = Array<Uri?>(images.size) { null }
                        val jobs = mutableListOf<Job>()
                        images.forEachIndexed { index, imageInfo ->
                            val url = imageInfo.urlList.firstOrNull() ?: ""
                            // Urls matching the activity's pattern are downloaded in child jobs of
                            // this scope. Other urls are parsed directly, so a missing url becomes
                            // an empty Uri rather than null.
                            if (activity.matchesUrlPattern(url)) {
                                jobs.add(launch {
                                    val imageFile = ImageUtils.downloadImage(url = imageInfo.urlList.firstOrNull() ?: "")
                                    // A failed download leaves this slot null, which later aborts
                                    // the edit.
                                    if (imageFile != null) result[index] = Uri.fromFile(imageFile)
                                })
                            } else {
                                result[index] = Uri.parse(imageInfo.urlList.firstOrNull() ?: "")
                            }
                        }
                        // Resume only after every download job finishes, so the array is complete.
                        jobs.forEach { job -> job.join() }
                        continuation.resume(result)
                    }
                }.also { dismissLoading() }

                // toFile throws for Uris without a file scheme, such as parsed remote urls.
                // runCatching drops those, so finalUris can be shorter than uris.
                val finalUris = uris.mapNotNull { uri -> kotlin.runCatching {
                        uri?.toFile() }.getOrNull()
                }
                if (uris.any { it == null }) {
                    MuxToast.showApp(activity.getString(GalleryStringRes.gallery_rename_failed))
                    return@launch
                }

                val weakReference = WeakReference(activity)

                MediaSelectBuilder().apply {
                    selectedFiles = finalUris
                    isShowCamera = true
                    isShowVideo = false
                    maxVideoCount = 4
                    title = "ImageViewerActivity"
                    sourcePath = activity.intent.getStringExtra("key_new_editor_config")
                    sourceType = currentPosition
                }.apply {
                    mMediaSelectListener =
                            ImageViewerEditCallback(reference = weakReference,
                                    uris = uris,
                                    activity = activity,
                                    imageInfos = images)
                }.launch(activity)
            }
        }
    }

}
