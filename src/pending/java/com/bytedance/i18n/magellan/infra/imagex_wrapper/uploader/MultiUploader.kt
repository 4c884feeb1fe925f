/*
 * Fans a list of upload parameters out to one child uploader per item, picked by parameter kind,
 * and gathers their results in a shared thread-safe list. Every child reports through one
 * listener, which passes each finished item to the batch callback. When the count reaches the
 * parameter count, the listener posts a single all-complete callback on the callback dispatcher.
 * Only the first start runs, and stop may come before, during or after it.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger2
import dispatchers.AppDispatchers
import upload.BatchCallback
import upload.ImageUploader
import upload.MediaItem
import upload.UploadListener
import upload.UploadParams
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class MultiUploader(
  params: List<UploadParams>,
  private val uploadFrom: String,
  private val flag: Boolean,
  private val callback: BatchCallback?
) : ImageUploader {

  companion object {
    private const val TAG = "MultiUploader"
  }

  private val paramArray = params.toTypedArray()

  // results会被多线程访问
  private val results by lazy {
    CopyOnWriteArrayList<MediaItem>(ArrayList<MediaItem>(paramArray.size))
  }

  @Volatile
  private var uploaders: List<ImageUploader>? = null
  private var stopped = false

  private val started = AtomicBoolean(false)
  private val completed = AtomicBoolean(false)

  override fun start() {
    if (!started.compareAndSet(false, true)) {
      Logger2.debug(TAG, "start more than one time")
      return
    }

    val mediaUploadListener = object : UploadListener {
      override fun onComplete(result: MediaItem) {
        results.add(result)
        callback?.onItemComplete(result)

        // The compareAndSet makes only one thread fire onAllComplete, even if two adds race to the
        // final size; with 3 params, the third add brings size to 3.
        if (results.size == paramArray.size && completed.compareAndSet(false, true)) {
          Logger2.info(TAG, "onComplete() call size = ${results.size}")
          GlobalScope.launch(AppDispatchers.callbackDispatcher()) {
            callback?.onAllComplete(results)
          }
        }
      }
    }

    val createdUploaders = paramArray.map { param ->
      when (param) {
        is UploadParams.Private -> when (param.type) {
          UploadParams.Private.Type.PSS -> PrivateImageUploader(param, mediaUploadListener)
          UploadParams.Private.Type.WASS -> WassPrivateImageUploader(param, mediaUploadListener)
          UploadParams.Private.Type.LEGACY_WASS -> LegacyWassPrivateImageUploader(param, mediaUploadListener)
        }
        is UploadParams.Image -> ImageUploaderWrapper(
          param,
          mediaUploadListener
        )

        is UploadParams.Video -> {
          // Video from the "im" source gets the IM wrapper; any other source gets the general
          // wrapper with flag.
          if (uploadFrom == "im") {
            IMVideoUploaderWrapper(
              param,
              mediaUploadListener,
              uploadFrom
            )
          } else {
            VideoUploaderWrapper(
              param,
              mediaUploadListener,
              uploadFrom,
              flag
            )
          }
        }
        is UploadParams.Object -> ObjectUploaderWrapper(param, mediaUploadListener)
      }
    }

    // 如果 MultiUploader.stop 已经调用，要把 uploader 里的 stop 也调用，漏调可能导致上传无法停止.
    val needStop = synchronized(this) {
      val stopped = stopped
      uploaders = createdUploaders
      stopped
    }
    uploaders?.forEach { it.start() }
    if (needStop) {
      uploaders?.forEach { it.stop() }
    }
  }

  override fun stop() {
    // The list is read under the lock and stopped outside it; it is null if start has not yet
    // published it.
    val uploaders = synchronized(this) {
      stopped = true
      uploaders
    }
    uploaders?.forEach { it.stop() }
  }
}
