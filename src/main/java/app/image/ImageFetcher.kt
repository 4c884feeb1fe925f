/*
 * Wraps Fresco's callback-based decoded-image fetch in suspending functions. Each call starts
 * fetchDecodedImage with a FetchTrace caller context and subscribes on the UI-thread immediate
 * executor. It then resumes the coroutine with the result, or with null on failure or
 * cancellation. fetchDrawable converts the image through DrawableDecoder and closes the reference
 * itself. fetchBitmap relies on BaseBitmapDataSubscriber to hand over a Bitmap.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image2.parseToUri
import zentadex.FetchTrace
import kotlinx.coroutines.suspendCancellableCoroutine
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlin.coroutines.resume

object ImageFetcher {
    private val lockFirst = Any()
    private val lockSecond = Any()
    private val pendingRequests = mutableMapOf<String, MutableList<DataSource<Void>>>()
    private val retainedImages = mutableListOf<CloseableReference<*>>()

    suspend fun fetchDrawable(
        url: String,
        callerContext: FetchTrace = FetchTrace.Factory.create(),
        onProgress: ((Float) ->
        Unit)? = null,
    ): Drawable? = suspendCancellableCoroutine { cont ->
        callerContext.setFetchType(2)
        // Requests high priority and turns on preview-frame decoding in the decode options for
        // this fetch.
        val imageRequest =
            ImageRequestBuilder.newBuilderWithSource(url.parseToUri())
                .setRequestPriority(Priority.HIGH)
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build())
                .build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, callerContext)
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            // Forwards the data source's progress value, a float Fresco keeps between 0 and 1, on
            // the UI thread.
            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                onProgress?.invoke(dataSource.progress)
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                cont.resume(null)
            }

            override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                cont.resume(null)
            }

            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // Intermediate results, such as progressive scans, can arrive before the final
                // one. Only the finished result resumes the coroutine, because resuming a
                // continuation twice throws.
                if (!dataSource.isFinished) return
                val result = dataSource.result ?: return
                // This callback owns the reference it got from result, so it is closed in finally
                // even if conversion throws.
                val drawable = try { DrawableDecoder.toDrawable(result.get()) } finally { CloseableReference.closeSafely(result) }
                cont.resume(drawable)
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    suspend fun fetchBitmap(
        request: ImageRequest,
        callerContext: FetchTrace = FetchTrace.Factory.create()
    ): Bitmap? = suspendCancellableCoroutine { cont ->
        callerContext.setFetchType(2)
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, callerContext)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                cont.resume(null)
            }

            override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                cont.resume(null)
            }

            // The base subscriber pulls the Bitmap out of the decoded image and passes null when
            // the result holds no static bitmap.
            override fun onNewResultImpl(bitmap: Bitmap?) {
                cont.resume(bitmap)
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }
}
