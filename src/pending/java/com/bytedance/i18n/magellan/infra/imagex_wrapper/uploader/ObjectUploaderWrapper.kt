/*
 * Uploads one file as an object through BDObjectUploader and turns the uploader's numeric
 * notifications into UploadCallback events. start() lets only its first call through, reads the
 * upload config and asks TokenProvider for a token. On success, startUpload builds an uploader
 * from the token, the config and the A/B settings, then starts it under the object's lock. stop()
 * takes the same lock to set the stopped flag and close any stored uploader, so a stop that lands
 * before the uploader is stored makes startUpload close it and report Cancelled instead. The
 * nested listener keeps the object info from notification 6 and uses it when notification 0
 * arrives.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader

import logging.Logger2
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.ss.bduploader.BDObjectInfo
import com.ss.bduploader.BDObjectUploader
import com.ss.bduploader.BDObjectUploaderListener
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import app.registry.ServiceRegistry as ServiceLocator
import netstate.isNetworkConnected
import com.bytedance.news.common.settings.SettingsManager
import upload.ImageUploader
import upload.MediaItem
import upload.UploadCallback
import upload.UploadParams
import uploadconfig.UploadConfig
import token.TokenProvider
import token.UploadToken
import uploadserver.ServerParams
import java.util.concurrent.atomic.AtomicBoolean

class ObjectUploaderWrapper(private val params: UploadParams.ObjectParams,
                            private val callback: UploadCallback?) : ImageUploader {
    /**
     * Holds the uploader it listens to so that it can close it on the finished and failed
     * notifications, and holds the wrapper so that it can reach its callback and params.
     */
    private class ObjectUploadListener(private val uploader: BDObjectUploader,
                               private val wrapper: ObjectUploaderWrapper,
                               private val config: UploadConfig): BDObjectUploaderListener {
        /**
         * Written on notification 6 and read on notification 0. If 0 comes with no earlier 6, a
         * Failed event with code -1 is sent instead of a success.
         */
        private var info: BDObjectInfo? = null
        override fun objectUploadCheckNetState(type: Int, value: Int): Int {
            // 0表示断网，1表示网络正常
            return if (isNetworkConnected()) {
                1
            } else {
                0
            }
        }

        override fun onLog(what: Int, code: Int, info: String?) {
            Logger2.debug(TAG, "onLog() called with: what = $what, code = $code, info = $info")
        }

        /**
         * Any value of what other than 1, 0, 2 and 6 is ignored.
         */
        override fun onNotify(what: Int, progress: Long, objectInfo: BDObjectInfo?) {
            Logger.d(TAG, "object uploadloader call back in thread "  + Thread.currentThread().name)
            when (what) {
                // progress
                1 -> {
                    wrapper.callback?.onProgress(progress)
                }
                // finished
                0 -> {
                    uploader.close()
                    info?.let { wrapper.notifySuccess(it, config) }
                        ?: wrapper.callback?.onEvent(MediaItem.Failed(
                        wrapper.params,
                        -1,
                        "BObjectInfo is null"
                    ))
                }
                // failed
                2 -> {
                    Logger.w(TAG, "single object fail time " + System.currentTimeMillis() +  " : error " + objectInfo?.mErrorCode)
                    TokenProvider.invalidateToken()
                    uploader.close()
                    wrapper.callback?.onEvent(MediaItem.Failed(
                        wrapper.params,
                        objectInfo?.mErrorCode?.toInt() ?: -1,
                        "upload fail"
                    ))
                }
                // single object done
                6 -> {
                    info = objectInfo
                }
            }
        }
    }

    /**
     * Reports the stored object's key. A null key is passed on as an empty string.
     */
    private fun notifySuccess(info: BDObjectInfo, config: UploadConfig) {
        callback?.onEvent(
            MediaItem.ObjectUploaded(
                params,
                info.mImageTosKey ?: ""
            )
        )
    }

    /**
     * Flipped by the first start() call only, so each wrapper requests a token at most once.
     */
    private val started = AtomicBoolean(false)
    private var bdUploader: BDObjectUploader? = null
    /**
     * Guarded by the lock on this and never reset. start() and startUpload read it, and stop()
     * sets it.
     */
    private var stopped: Boolean = false

    private fun startUpload(token: UploadToken, config: UploadConfig) {
        val uploader = try {
            BDObjectUploader()
        } catch (e: Exception) {
            // No uploader is stored on this path, so a later stop() has nothing to close.
            ExceptionReporter.report(e)
            Logger.e(TAG, "object uploader init failure")
            callback?.onEvent(
                MediaItem.Failed(params, -1, "object uploader init failure")
            )
            return
        }
        uploader.setServerParameter(ServerParams.getServerParameter())
        uploader.setTopAccessKey(token.accessKey)
        uploader.setTopSecretKey(token.secretKey)
        uploader.setTopSessionToken(token.sessionToken)
        uploader.setSpaceName(token.spaceName)
        uploader.setFilePath(1, arrayOf(params.filePath))
        // BOE is turned on only when both the app context flag and the local test settings enable
        // it. Otherwise it is set to false explicitly.
        if (ServiceLocator.get<IAppContextProvider>().isBoeEnabled && ServiceLocator.get<ILocalTestDepend>().getBoeSettings().isBoeOpen()) {
            uploader.setOpenBoe(true)
        } else {
            uploader.setOpenBoe(false)
        }
        uploader.setUploadDomain(token.uploadDomain)
        // Each network type is set only when its config flag is non-zero.
        if (config.networkFlag403 != 0) {
            uploader.setNetworkType(403, 1)
        }
        if (config.networkFlag404 != 0) {
            uploader.setNetworkType(404, 0)
        }
        // Retry, timeout, socket and slicing values come from the A/B settings, while HTTPS and
        // the concurrent file count come from the upload config read in start().
        val abSettings = IUploadOptABSettings.getConfig()
        uploader.setEnableHttps(config.enableHttps)
        uploader.setMaxFailTime(abSettings.maxFailTime)
        uploader.setFileRetryCount(abSettings.fileRetryCount)
        uploader.setRWTimeout(abSettings.rwTimeout)
        uploader.setSliceRetryCount(abSettings.sliceRetryCount)
        uploader.setSocketNum(abSettings.socketNum)
        uploader.setTranTimeOutUnit(abSettings.tranTimeOutUnit)
        uploader.setMaxConcurrentFileNum(config.maxConcurrentFileNum)
        uploader.setSliceThreshold(abSettings.sliceThreshold)
        uploader.setSliceSize(abSettings.sliceSize)
        uploader.setListener(ObjectUploadListener(uploader, this, config))
        // This local copy shadows the field so that Cancelled can be sent after the lock is
        // released, which keeps the callback outside the synchronized block.
        var stopped = false
        synchronized(this) {
            // If stop() already ran, the uploader is never stored or started but closed, and
            // Cancelled is reported instead.
            if (!this.stopped) {
                bdUploader = uploader
                uploader.start()
            } else {
                uploader.close()
                stopped = true
            }
        }
        if (stopped) callback?.onEvent(MediaItem.Cancelled(params))
    }

    override fun start() {
        if (!started.compareAndSet(false, true)) {
            Logger2.warn(TAG, "start more than one time")
            return
        }
        // The flag is checked early so that a stop before start skips the token request.
        // startUpload checks it again because stop() can arrive while the token request is
        // pending.
        val stopped = synchronized(this) { this.stopped }
        if (stopped) {
            callback?.onEvent(MediaItem.Cancelled(params))
            return
        }
        // Read once here and passed into startUpload, where the listener also keeps it.
        val config = SettingsManager.obtain(UploadSettings::class.java).getUploadConfig()
        Logger.d(TAG, "readSetting in Thread " + Thread.currentThread().name)
        TokenProvider.requestToken(object :
            TokenProvider.TokenCallback {
            override fun onSuccess(token: UploadToken) {
                startUpload(token, config)
            }

            // No uploader exists yet on this path, so nothing needs closing.
            override fun onFail() {
                callback?.onEvent(MediaItem.Failed(
                    params,
                    -1,
                    "fetch token fail"
                ))
            }
        })
    }

    /**
     * When the uploader is already stored, it is closed here. When it is not, the flag makes
     * startUpload close it and report Cancelled. This method sends no event itself.
     */
    override fun stop() {
        Logger.d(TAG, "stopUpload")
        synchronized(this) {
            stopped = true
            bdUploader?.close()
        }
    }

    companion object {
        private const val TAG = "ObjectUploaderWrapper"
    }

}
