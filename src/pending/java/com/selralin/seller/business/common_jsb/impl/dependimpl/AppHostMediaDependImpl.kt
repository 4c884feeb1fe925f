/*
 * Serves a bridge request to choose media, but only for a single still image from the back camera.
 * It checks that the context is a FragmentActivity, then launches a coroutine on that activity's
 * lifecycle scope to take the photo. It builds one result item from the file's path and size plus
 * a small base64 JPEG preview made by generateThumbnail on the IO dispatcher. Every failure path
 * reports through callback.onFailure with code 0.
 */
package com.selralin.seller.business.common_jsb.impl.dependimpl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.ies.dalnelio.base.runtime.depend.IChooseMediaResultCallback
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostMediaDepend
import camera.PermissionHelper
import dispatchers.AppDispatchers
import java.io.ByteArrayOutputStream
import kotlin.math.ceil
import kotlin.math.sqrt
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import media.ChooseMediaParams
import media.ChooseMediaResult
import analytics.events.EventBuilder

class AppHostMediaDependImpl : IHostMediaDepend {

    override fun handleJsInvoke(
        context: Context,
        params: ChooseMediaParams,
        callback: IChooseMediaResultCallback
    ) {
        // The capture coroutine needs the activity's lifecycleScope, so any other Context type
        // fails at once and nothing is launched.
        val fragmentActivity = context as? FragmentActivity
        if (fragmentActivity == null) {
            callback.onFailure(
                0,
                "activity " + context::class.simpleName + " is not FragmentActivity"
            )
            return
        }

        // All five conditions must hold; for example, a request with maxCount 2 or a front camera
        // falls through to the unsupported branch below.
        if (params.sourceType == "camera" &&
            params.cameraType == "back" &&
            params.mediaTypes.isNotEmpty() &&
            params.mediaTypes[0] == "image" &&
            params.maxCount == 1
        ) {
            // lifecycleScope is cancelled when the activity is destroyed, so if that happens
            // during capture neither callback runs; otherwise the callbacks run on the scope's
            // dispatcher after the IO block returns.
            fragmentActivity.lifecycleScope.launch {
                val result = PermissionHelper.takePhoto(fragmentActivity)
                if (result == null) {
                    callback.onFailure(0, "capture fail")
                } else {
                    val resultItem = withContext(AppDispatchers.io()) {
                        val path = result.path
                        val size = result.length()
                        val detectJson = ""
                        val resultItem = ChooseMediaResult.MediaItem(path, size, detectJson, null)
                        // On its handled failures, generateThumbnail returns an empty string
                        // instead of throwing, so a failed preview still reports success with an
                        // empty thumbnail.
                        resultItem.thumbnail = generateThumbnail(path)
                        resultItem
                    }
                    val resultData = ChooseMediaResult()
                    resultData.items = listOf(resultItem)
                    callback.onSuccess(resultData)
                }
            }
        } else {
            callback.onFailure(0, "unsupported media request")
        }
    }

    private suspend fun generateThumbnail(path: String): String {
        // 在 IO 线程中执行。
        return withContext(AppDispatchers.io()) {
            val start = System.currentTimeMillis()
            // Sampling by a factor s cuts the pixel count by about s squared, hence the square
            // root of the ratio below. For a 4000 by 3000 photo, 12,000,000 / 40,000 = 300, its
            // square root is about 17.32, and ceil gives a sample of 18.
            val maxPixels = 200 * 200
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            try {
                // With inJustDecodeBounds set, this call only fills outWidth and outHeight and
                // allocates no pixels.
                BitmapFactory.decodeFile(path, options)
            } catch (e: IllegalArgumentException) {
                Logger2.logException(e)
                return@withContext ""
            }
            val pixelSize = options.outWidth * options.outHeight
            // A zero or negative product means no usable size was read, so no preview is
            // attempted.
            if (pixelSize <= 0) {
                return@withContext ""
            }
            // 按像素总数计算采样率，使缩略图不超过 maxPixels。
            val sample = if (pixelSize > maxPixels) {
                ceil(sqrt(pixelSize / maxPixels.toDouble())).toInt()
            } else {
                1
            }
            val thumbnail = BitmapFactory.Options().apply {
                // The second options object has no bounds-only flag, so this decode produces real
                // pixels at the reduced size.
                inSampleSize = sample
            }
            try {
                // A null bitmap skips the block and falls through to the empty result below; only
                // IllegalArgumentException is caught, and it is logged.
                BitmapFactory.decodeFile(path, thumbnail)?.let {
                    ByteArrayOutputStream().use { bos ->
                        it.compress(
                            Bitmap.CompressFormat.JPEG,
                            IUploadOptABSettings.config.quality,
                            bos
                        )
                        // The output is a full data URI that a webview can use directly, so the
                        // encoded text has no line breaks.
                        val data = "data:image/jpeg;base64," +
                            Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)
                        // 统计预览图生成性能。
                        EventBuilder("rd_base64")
                            .put("cost_time", System.currentTimeMillis() - start)
                            .put("pixel_size", pixelSize)
                            .send()
                        // The timing event is sent only on this path, and its cost includes the
                        // bounds decode as well as the encode.
                        return@withContext data
                    }
                }
            } catch (e: IllegalArgumentException) {
                Logger2.logException(e)
            }
            return@withContext ""
        }
    }

    companion object
}
