/*
 * Serves a JavaScript media-choose request by taking one photo with the back camera and returning
 * it with an inline JPEG thumbnail. handleJsInvoke checks the context and parameters, then
 * launches a coroutine on the activity's lifecycle scope. That coroutine captures the photo,
 * builds a single-entry ChooseMediaResults on the IO dispatcher and reports to the callback.
 * generateThumbnailBase64 first reads only the image bounds, then decodes a downsampled bitmap and
 * encodes it as a data URI; decode and encode failures give an empty string instead of an
 * exception.
 */
package app.dalnelio.share

import analytics.events.EventBuilder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.diagnostics.Ensure
import camera.CameraCapture
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.ies.dalnelio.base.runtime.depend.IChooseMediaResultCallback
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostMediaDepend
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.ChooseMediaParams
import media.ChooseMediaResults
import java.io.ByteArrayOutputStream
import kotlin.math.ceil
import kotlin.math.sqrt

class AppHostMediaDepend : IHostMediaDepend {
	override fun handleJsInvoke(context: Context, params: ChooseMediaParams, callback: IChooseMediaResultCallback) {
		val activity = context as? FragmentActivity
		// True when the context is not a FragmentActivity, since no lifecycle scope is available
		// then; the request fails with code 0 and stops.
		val hasPermission = activity == null
		if (hasPermission) {
			callback.onFailure(0,
					"activity ${context::class.simpleName} is not FragmentActivity"
			)
			return
		}
		when {
			// Only a single image from the back camera is handled; any other combination of
			// source, camera, media type or count is reported to the callback as a failure.
			params.sourceType() == "camera" && params.cameraType() == "back" && params.mediaTypes().isNotEmpty() && params.mediaTypes()[0] == "image" && params.maxCount() == 1 -> {
				// The coroutine is bound to the activity lifecycle, so it is cancelled when the
				// activity is destroyed.
				activity!!.lifecycleScope.launch {
					// A null capture skips every following ?.run, so the chain ends in the elvis
					// branch and reports "capture fail".
					CameraCapture.capturePhoto(activity)?.run {
						withContext(ExecutorDispatchers.getIoDispatcher()) {
							ChooseMediaResults.MediaFile(
									this@run.path, this@run.length(), "", null
							).apply {
								// An empty thumbnail string still leaves a file entry, just
								// without preview data.
								setBase64Data(generateThumbnailBase64(this@run.path))
							}
						}.run { listOf(this) }
					}?.run {
						ChooseMediaResults().apply {
							setFiles(this@run)
						}
					}?.run {
						callback.onSuccess(this)
					} ?: callback.onFailure(0, "capture fail")
				}
			}
			else -> callback.onFailure(0, "unsupported choose media params")
		}
	}

	private suspend fun generateThumbnailBase64(path: String): String =
			withContext(ExecutorDispatchers.getIoDispatcher()) {
				val startMs = System.currentTimeMillis()
				val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
				try {
					android.graphics.BitmapFactory.decodeFile(path, o)
				} catch (t: IllegalArgumentException) {
					Ensure.reportThrowable(t)
					return@withContext ""
				}

				// Bounds-only decoding fills outWidth and outHeight without allocating pixels; a
				// product of zero or below gives an empty string.
				val numPixels = o.outWidth * o.outHeight
				if (numPixels <= 0) return@withContext ""

				// Downsample so the decoded bitmap stays around maxPixel pixels
				val maxPixel = 200 * 200
				var sampleSize = 1
				if (numPixels > maxPixel) {
					val n = (numPixels.toDouble() / maxPixel.toDouble())
					// The factor shrinks both sides, so the square root of the pixel ratio is
					// used: a 4000x3000 photo has 12,000,000 pixels, n = 300, sqrt is about 17.3,
					// and ceil gives a sample size of 18.
					sampleSize = ceil(sqrt(n)).toInt()
				}

				val o2 = BitmapFactory.Options().apply { inSampleSize = sampleSize }
				val bitmap = try {
					android.graphics.BitmapFactory.decodeFile(path, o2) ?: return@withContext ""
				} catch (e: IllegalArgumentException) {
					Ensure.reportThrowable(e)
					return@withContext ""
				}

				try {
					ByteArrayOutputStream().use { out ->
						val uploadOptABSettings = IUploadOptABSettings
						// JPEG quality comes from the pictureCompressQuality of
						// IUploadOptABSettings.getConfig4() rather than a constant.
						bitmap.compress(
								Bitmap.CompressFormat.JPEG,
								uploadOptABSettings.getConfig4().pictureCompressQuality,
								out
						)
						// NO_WRAP keeps the Base64 text on one line for the data URI; the event
						// logs elapsed time since start and the original pixel count, not the
						// thumbnail's.
						val base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
						"data:image/jpeg;base64,$base64".also {
							EventBuilder(
									"rd_base64"
							).put("cost_time", System.currentTimeMillis() - startMs)
									.put("pixel_size", numPixels)
									.sendEvent()
						}
					}
				} catch (t: IllegalArgumentException) {
					Ensure.reportThrowable(t)
					return@withContext ""
				}
			}
}
