/*
 * Removes the background from a gallery image with a VEAlgorithm matting engine and returns the
 * result as a MediaBean.Image through a callback. fetchResources must have reported success and
 * getConfigPath must have written the config from settings to the cache first; removeBackground
 * checks both and otherwise reports a config error. Matting runs on one single-thread dispatcher
 * in the companion object, which every instance shares. Each instance lazily creates its engine,
 * inits it on first use and updates its params after that. On completion the output is put on a
 * white background, saved to cache and wrapped as an image, and the output directory is cleared.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm

import android.graphics.BitmapFactory
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.ss.android.ttve.vealgorithm.VEAlgorithm
import com.ss.android.ttve.vealgorithm.params.VEBachCommonImageParam
import com.ss.android.ttve.vealgorithm.params.VEBachCommonImageResult
import com.ss.android.ttve.vealgorithm.params.VEBachCommonImageType
import com.ss.ugc.effectplatform.algorithm.e_2
import analytics.events.toInt
import app.diagnostics.Ensure
import dispatchers.AppDispatchers.ioDispatcher
import executors.ExecutorFactory
import failure.FetchError
import app.file.FileOps
import app.gallery.copyWithWhiteBackground
import app.gallery.saveBitmapToCache
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.FetchCallback
import app.compat.CompatHelper
import app.media.MediaImageFactory
import storage.GalleryPaths
import app.concurrent.EventReporter

class GalleryAlgorithm {
    /**
     * Tracks whether the current engine has received init; destroy resets it so a new engine gets
     * init rather than updateParams.
     */
    private var initialized = false
    /**
     * Stays null until getConfigPath writes the file, and removeBackground will not run while it
     * is null or empty.
     */
    private var configPath: String? = null
    /**
     * Set only from the fetch success callback, and removeBackground also requires it.
     */
    private var resourcesFetched = false
    private var veAlgorithm: VEAlgorithm? = null

    /**
     * Creates the engine on first need and stores it, so later matting reuses one instance until
     * destroy sets it to null.
     */
    private fun algorithm(): VEAlgorithm {
        return veAlgorithm ?: VEAlgorithm().also {
            veAlgorithm = it
        }
    }

    fun destroy() {
        if (veAlgorithm != null) {
            // Launched on the shared single-thread dispatcher, so teardown runs in order with
            // startMatting work queued there instead of alongside it.
            CoroutineScope(dispatcher).launch {
                veAlgorithm?.destroy()
                veAlgorithm = null
                initialized = false
            }
        }
        // Cleared together with the engine in the queued teardown, so the next matting calls
        // init instead of updateParams on the instance created after the queued destroy.
    }

    /**
     * Returns at once after a fetch has succeeded; otherwise it requests the two saliency models.
     * The flag is set only in onSuccess, so after a failure the next call asks again.
     */
    suspend fun fetchResources(): Unit = withContext(ioDispatcher) {
        if (resourcesFetched) {
            return@withContext
        }
        try {
            e_2.i.a().c(
                arrayOf(""),
                mapOf(
                    "models" to listOf("saliency_matting", "saliency_script")
                ),
                object : FetchCallback<Long> {
                    override fun onSuccess(response: Long) {
                        CompatHelper.logPlain(
                            TAG,
                            "fetchResources onSuccess"
                        )
                        resourcesFetched = true
                    }

                    override fun onFail(failedResult: Long?, exception: FetchError) {
                        CompatHelper.logPlain(
                            TAG,
                            "fetchResources onFail failedResult = $failedResult"
                        )
                    }
                }
            )
        } catch (e: Throwable) {
            // A throwable from starting the request is reported here and not rethrown, so callers
            // never see it and resourcesFetched stays false.
            Ensure.ensureNotReachHere("GalleryAlgorithm: $e")
        }
    }

    /**
     * Returns the cached path if there is one; otherwise it writes the settings config to
     * algorithmConfig.json in the gallery cache. Returns null when settings have no config, and
     * also when the write throws, because configPath is then still unset.
     */
    suspend fun getConfigPath(): String? = withContext(ioDispatcher) {
        if (!configPath.isNullOrEmpty()) {
            return@withContext configPath
        }
        val algorithmConfig = AlgorithmSettings.obtainConfig().algorithmConfig
        if (!algorithmConfig.isNullOrEmpty()) {
            try {
                val path = GalleryPaths.cachePath() + File.separator + "algorithmConfig.json"
                // An existing file is deleted and then created again so the write starts from an
                // empty file.
                PolarisFileWrapper(GalleryPaths.cachePath(), "algorithmConfig.json").also {
                    if (it.exists()) {
                        it.delete()
                    }
                }
                PolarisFileWrapper(GalleryPaths.cachePath(), "algorithmConfig.json").createNewFile()

                FileOps.writeString(
                    path, algorithmConfig, true
                )
                // Assigned only after the write returns, so after a failure the next call tries
                // again.
                configPath = path

            } catch (e: Throwable) {
                CompatHelper.logPlain(
                    TAG,
                    "getConfigPath error $e"
                )
                Ensure.reportThrowable(e)
            }
            return@withContext configPath
        }
        return@withContext null
    }

    /**
     * Ensures the output directory exists, then launches startMatting in the caller's scope and
     * returns without waiting; the image comes later through callback. Missing resources or config
     * give a null image and a message saying which one is missing. An exception here is reported,
     * gives a failed Result and triggers a "crash error" callback.
     */
    suspend fun removeBackground(
        scope: CoroutineScope,
        path: String,
        callback: (image: MediaBean.Image?, msg: String?) -> Unit
    ): Result<Unit> = withContext(ioDispatcher) {
        runCatching<Unit> {
            if (resourcesFetched && !configPath.isNullOrEmpty()) {
                val outDirPath = GalleryPaths.cachePath() + File.separator + "matting"
                val outFile = PolarisFileWrapper(outDirPath)
                if (!outFile.exists()) {
                    CompatHelper.logPlain(
                        TAG,
                        "removeBackground outFile mkdirs"
                    )
                    outFile.mkdirs()
                }
                // On the single-thread dispatcher, engine creation, init or update and listener
                // setup all run on one thread, in order with destroy.
                scope.launch(dispatcher) {
                    this@GalleryAlgorithm.startMatting(
                        path,
                        outDirPath,
                        callback,
                    )
                }
            } else {
                CompatHelper.logPlain(
                    TAG,
                    "removeBackground config error"
                )
                callback(
                    null,
                    "removeBackground config error resources = $resourcesFetched, config = ${!configPath.isNullOrEmpty()}"
                )
            }
        }.onFailure {
            Ensure.reportThrowable(it)
            callback(
                null,
                "crash error"
            )
        }
    }

    /**
     * Builds matting params for the input path, with output to outDirPath, cropping off and the
     * cached config path. Listeners are set before start so that completion and errors reach the
     * callback.
     */
    private fun startMatting(path: String, outDirPath: String, callback: (image: MediaBean.Image?, msg: String?) -> Unit) {
        algorithm()
        val param = VEBachCommonImageParam()
        param.path = path
        param.mattingOutType = 1
        param.configPath = configPath
        param.algorithmType = VEBachCommonImageType.VEBachAlgorithmTypeMatting
        param.outDir = outDirPath
        param.returnCrop = false
        // Must come after algorithm() so the instance exists.
        initOrUpdateParams(param)
        veAlgorithm?.setProcessListener { _, completed ->
            onMattingProgress(outDirPath, callback, completed)
        }
        veAlgorithm?.setErrorListener { errorCode, errorMsg ->
            onMattingError(
                callback,
                errorCode,
                errorMsg
            )
        }
        veAlgorithm?.start()
    }

    /**
     * Progress events are ignored until completed is true. A missing or wrongly typed result, or a
     * failed image conversion, gives a null image and a message. The output directory is cleared
     * after the callback in every completed case.
     */
    private fun onMattingProgress(outDirPath: String, callback: (image: MediaBean.Image?, msg: String?) -> Unit, completed: Boolean) {
        if (completed) {
            (veAlgorithm?.result as? VEBachCommonImageResult)?.let {
                CompatHelper.logPlain(
                    TAG,
                    "removeBackground result outDirPath = $outDirPath, result = ${it.mattingContent.outputPath}"
                )
                val image = imageFromPath(it.mattingContent.outputPath)
                if (image != null) {
                    callback(image, "success")
                } else {
                    callback(
                        null,
                        "mergeWithWhiteBg error"
                    )
                }
            } ?: callback(
                null,
                "veAlgorithm result null"
            )
            FileOps.clearDirectory(outDirPath)
        }
    }

    /**
     * Passes the engine's error code and message to the callback with a null image.
     */
    private fun onMattingError(callback: (image: MediaBean.Image?, msg: String?) -> Unit, errorCode: Int, errorMsg: String?) {
        CompatHelper.logPlain(
            TAG,
            "removeBackground error $errorCode, msg $errorMsg"
        )
        callback(
            null,
            "sdk error err = $errorCode, msg = $errorMsg"
        )
    }

    /**
     * Decodes the matted file, copies it onto a white background, saves it to cache and builds an
     * image bean from that file. A null at any step, or an empty saved path, makes the result
     * null.
     */
    private fun imageFromPath(outputPath: String?): MediaBean.Image? {
        val forIntegrate = outputPath?.let { BitmapFactory.decodeFile(it) }
            ?.copyWithWhiteBackground()
            ?.saveBitmapToCache()
            ?.takeIf { it.isNotEmpty() }
            ?.let { PolarisFileWrapper(it) }
            ?.let { file ->
                MediaImageFactory.fromFile(file).also {
                    CompatHelper.logPlain(
                        TAG,
                        "mergeWithWhiteBg mediaBean = $it"
                    )
                }
            }
        return forIntegrate
    }

    /**
     * initialized turns true only on the init branch, so every later call before destroy uses
     * updateParams.
     */
    private fun initOrUpdateParams(param: VEBachCommonImageParam) {
        if (initialized) {
            veAlgorithm?.updateParams(param)
        } else {
            veAlgorithm?.init(param)
            initialized = true
        }
    }

    companion object {
        private const val TAG = "GalleryAlgorithm"
        /**
         * Held in a Lazy so the executor is created on first use of dispatcher, and one executor
         * serves every instance.
         */
        private val lazyDispatcher = lazy {
            ExecutorFactory.newSingleExecutor().asCoroutineDispatcher()
        }
        val dispatcher: ExecutorCoroutineDispatcher by lazyDispatcher


        /**
         * Reports a removal performance event with elapsed time, status as an int string, the
         * message and the image size; a startTime 1200 ms in the past gives a duration of 1200.
         */
        fun logPerformance(startTime: Long, status: Boolean, imageWidth: Int, imageHeight: Int, message: String) {
            EventReporter.reportEvent(
                "rd_edit_remove_performance",
                mapOf(
                    "duration" to (System.currentTimeMillis() - startTime),
                    "status" to status.toInt().toString(),
                    "message" to message,
                    "imageWidth" to imageWidth,
                    "imageHeight" to imageHeight,
                )
            )
        }
    }
}
