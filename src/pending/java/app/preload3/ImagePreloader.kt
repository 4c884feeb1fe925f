/*
 * Receives the ResourceResponse for one url and forwards it to an optional callback; for
 * LYNX_IMAGE scenes it also starts a full decode through the Drawee pipeline to warm the image
 * cache. The instance is itself the response handler. handleResult stores the result and, under
 * the object lock, hands it to any queued listeners and drops the url from the
 * RequestReuseManager's reuse map. A decoded bitmap is attached to the response through a soft
 * reference, and other image kinds are closed. markPreloaded copies its flag onto the stored
 * result.
 */
package app.preload3

import android.net.Uri
import app.factory2.DraweeControllerProvider
import com.facebook.common.references.CloseableReference
import ex0.ImageRequest
import ex0.ImageRequest2
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import logging.Logger2
import resource.fetch.ResourceResponse
import resource.fetch.ResourceType
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import java.lang.ref.SoftReference

class ImagePreloader(
    val url: String,
    private val scene: ResourceType,
    private val preLoader: RequestReuseManager,
    private val callback: ((ResourceResponse) -> Unit)?
) : (ResourceResponse) -> Unit {
    /**
     * Written only in notifyListeners under the object lock; it stays null until a response
     * arrives.
     */
    var result: ResourceResponse? = null
        private set
    var preloaded = false
        private set
    /**
     * Soft reference to the most recently started decode; volatile, so other threads see the
     * newest value.
     */
    @Volatile
    var cacheRef: SoftReference<DataSource<CloseableReference<CloseableImage>>>? = null
        private set
    /**
     * Consumers waiting for this url; notifyListeners calls each one under the same lock that
     * stores the result.
     */
    val listeners = mutableListOf<(ResourceResponse) -> Unit>()

    override fun invoke(result: ResourceResponse) {
        handleResult(result)
    }

    fun handleResult(result: ResourceResponse) {
        Logger2.error("PreLoader", "preload result:${result.isLocal}")
        // A throwing callback is swallowed, so it cannot block image preloading or listener
        // notification.
        runCatching {
            callback?.invoke(result)
        }
        result.setListener(null)
        // notifyListeners runs as soon as preloadImage returns, so listeners can get the response
        // before the decode's done callback fires.
        if (scene == ResourceType.LYNX_IMAGE) {
            preloadImage(result) {
                Logger2.info("PreLoader", "image preload finished, image:${this.result?.debugName}")
            }
            notifyListeners(result)
        } else {
            notifyListeners(result)
        }
    }

    private fun notifyListeners(result: ResourceResponse) {
        synchronized(this) {
            this.result = result
            if (listeners.isNotEmpty()) {
                // The reuse-map entry is removed only when a listener was waiting; with an empty
                // list the entry stays.
                preLoader.reuseMap().remove(url)
                listeners.forEach { it(result) }
            }
        }
    }

    private fun preloadImage(result: ResourceResponse, done: () -> Unit) {
        val uri = if (result.isLocal) {
            Uri.Builder().scheme("file").authority("").path(result.provider?.file?.absolutePath).build()
        } else {
            // A disabled CDN ends the preload early but still calls done, so the completion log
            // runs.
            if (result.cdn().disabled) {
                Logger2.info("PreLoader", "preload image failed, cdn is disabled")
                done()
                return
            }
            result.cdn().uri
        }
        val request = ImageRequest2.fromUri(uri).build()
        @Suppress("UNCHECKED_CAST")
        val dataSource = DraweeControllerProvider.instance()
            .fetchDecodedImage(request, null, ImageRequest.RequestLevel.FULL_FETCH)
            .get() as DataSource<CloseableReference<CloseableImage>>
        // Held softly so that this field alone does not keep the data source alive.
        cacheRef = SoftReference(dataSource)
        // DirectExecutor runs these callbacks on whatever thread delivers the result.
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                    Logger2.error("PreLoader", "preload image canceled, src = $url, redirectTo: $uri")
                    done()
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                    Logger2.error("PreLoader", "preload image failed, src = $url, redirectTo: $uri")
                    done()
                }

                override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                    // Results that are not finished skip caching but still reach done, so done can
                    // run more than once for one request.
                    if (dataSource?.isFinished == true) {
                        Logger2.info("PreLoader", "preload image succeed, src = $url, redirectTo: $uri")
                        val imageRef = dataSource.result
                        val bitmap: CloseableImage? = imageRef?.get()
                        // Only bitmaps are kept, attached softly to the response; any other image
                        // has its reference closed at once.
                        if (bitmap is CloseableBitmap) {
                            result.setCacheRef(SoftReference(imageRef))
                        } else {
                            CloseableReference.closeSafely(imageRef)
                        }
                    }
                    done()
                }
            }, DirectExecutor)
    }

    /**
     * The result's flag changes only if a result has arrived, and the local flag is set either
     * way.
     */
    fun markPreloaded(value: Boolean) {
        result?.setPreloadedFlag(value)
        preloaded = value
    }
}
