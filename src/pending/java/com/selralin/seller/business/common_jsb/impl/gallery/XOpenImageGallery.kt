package com.selralin.seller.business.common_jsb.impl.gallery

import analytics.events.EventBuilder
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import app.diagnostics.Ensure
import executor.ExecutorDispatchers
import gallery.media.CloseImageViewerEvent
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume
import kotlin.math.ceil
import kotlin.math.sqrt
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class XOpenImageGallery {

    /**
     * Returns a JPEG data URI of a downsampled copy of the image at path, or "" when its size
     * can't be read, the file can't be decoded, or compression throws.
     */
    private fun generateThumbnailBase64WithinMaxPixelSize(path: String): String {
        val startTime = System.currentTimeMillis()
        // The first pass reads only the dimensions without allocating pixels, so the sample size
        // can be chosen before the real decode.
        val thumbnailOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }

        val pixelCounts = try {
            BitmapFactory.decodeFile(path, thumbnailOptions)
            thumbnailOptions.outWidth * thumbnailOptions.outHeight
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            return ""
        }

        if (pixelCounts <= 0) {
            return ""
        }

        // Downsample so the decoded bitmap stays near maxPixel pixels
        val maxPixel = 40000
        // Example: a 4000x3000 image has 12,000,000 pixels, giving ceil(sqrt(300)) = 18. The
        // decoder rounds this down to 16, so the result is 250x188, about 47,000 pixels.
        val sampleSize = if (pixelCounts > maxPixel) ceil(sqrt(pixelCounts.toDouble() / maxPixel)).toInt() else 1

        val bitmapOptions = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val thumbnailBitmap = try {
            BitmapFactory.decodeFile(path, bitmapOptions)
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            return ""
        } ?: return ""
        return try {
            ByteArrayOutputStream().use { baos ->
                thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, IUploadOptABSettings.instance().imageQuality(), baos)
                val base64 = "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                // The timing event is emitted only on a successful encode.
                EventBuilder("rd_base64")
                    .param("cost_time", System.currentTimeMillis() - startTime)
                    .param("pixel_size", pixelCounts)
                    .emit()
                base64
            }
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            ""
        }
    }

    /**
     * Suspends until a CloseImageViewerEvent whose source equals the argument arrives. Events from
     * other sources are ignored.
     */
    private suspend fun awaitCloseImageViewerEvent(source: String) =
        coroutineScope {
            suspendCancellableCoroutine<CloseImageViewerEvent> { cont ->
                launch(ExecutorDispatchers.mainDispatcher) {
                    val onEvent: (CloseImageViewerEvent) -> Unit = { event ->
                        if (event.source == source) {
                            cont.resume(event)
                            // Cancels the main-dispatcher job and its observing child.
                            // coroutineScope waits for all children, so it would never return
                            // while they are still running.
                            cancel()
                        }
                    }
                    launch {
                        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                            CloseImageViewerEvent::class.java.name,
                            false,
                            onEvent
                        )
                    }
                }
            }
        }
}
