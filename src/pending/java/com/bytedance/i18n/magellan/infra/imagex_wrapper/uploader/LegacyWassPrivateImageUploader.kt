/*
 * Uploads one local image file to the configured upload endpoint and reports a single Success or
 * Failure item to the listener. start runs requestUpload at most once on a pool thread;
 * requestUpload sends the file, parses the JSON reply into Response, and builds the result URL
 * from the upload type, the answering host and the returned path. A failure inside the request or
 * parsing is turned into a Failure item rather than thrown.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import httpclient.NetworkClient
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import app.registry.ServiceRegistry as ServiceLocator
import logging.Logger2
import media.ImageInfo
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import com.bytedance.retrofit2.client.Header
import com.google.gson.annotations.SerializedName
import app.registry.ServiceRegistry as ServiceManager
import threading.ThreadPool
import upload.ImageUploader
import upload.MediaItem
import upload.UploadListener
import upload.UploadParams

class LegacyWassPrivateImageUploader(
  private val params: UploadParams.Private,
  private val callback: UploadListener?
) : ImageUploader {

  /**
   * Gson target for the server reply; requestUpload reads only code, message and the nested data
   * fields, not the top-level etag, oid, uri or extra.
   */
  data class Response(
    @SerializedName("status_code") val code: Int? = null,
    @SerializedName("data") val data: Data? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("etag") val etag: String? = null,
    @SerializedName("oid") val oid: String? = null,
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("extra") val extra: Extra? = null,
  ) {

    data class Data(
      @SerializedName("etag") val etag: String? = null,
      @SerializedName("uri") val ticketUrl: String? = null,
      @SerializedName("oid") val fileId: String? = null,
      @SerializedName("succeed") val succeed: Boolean? = null
    )

    data class Extra(
      @SerializedName("now") val now: Long? = null
    )
  }

  companion object {
    private const val TAG = "LegacyWassPrivateImageUploader"
  }

  /**
   * Supplies the endpoint url, the fallback host and uploadType; resolved on first use, which is
   * on the upload thread.
   */
  private val uploadConfig by lazy { ServiceLocator.get(UploadSettings::class.java).uploadConfig }

  private val started = AtomicBoolean(false)

  /**
   * The app package name plus ".capture.fileprovider", e.g. "com.example.app" gives
   * "com.example.app.capture.fileprovider".
   */
  private val fileProviderAuthority by lazy {
    "${ServiceManager.get(IAppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.packageName}.capture.fileprovider"
  }

  /**
   * From Android N a content URI is built through FileProvider with the authority above; older
   * versions get a plain file URI.
   */
  private fun getFileUri(file: File): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      FileProvider.getUriForFile(ServiceManager.get(IAppContextProvider::class.java,
          "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context,
          fileProviderAuthority, file)
    } else {
      Uri.fromFile(file)
    }
  }

  private fun requestUpload() {
    // Kept outside the try so the exception reports can include whatever body was received before
    // parsing failed.
    var responseContent = ""
    try {
      // Sends the file at params.filePath under the name "data" to the configured url, with the
      // two extra headers.
      val httpResponse = NetworkClient.request(Integer.MAX_VALUE, uploadConfig.url, emptyMap(), "data", params.filePath,
          listOf(Header("x-net-sdk-domain-dispatch", "1"),
              Header("use-disposable", "1")))
      responseContent = httpResponse.body

      // Starts from the configured host and is replaced by the last x-tt-net-final-url header, so
      // a redirected request reports the host that actually answered.
      var finalUrl = uploadConfig.host
      httpResponse.headers.forEach {
        if ("x-tt-net-final-url" == it.name) {
          finalUrl = it.value
        }
      }

      // A body that is not valid JSON throws JsonSyntaxException, handled below with the body
      // attached to the report.
      val response = Gson().fromJson(responseContent, Response::class.java)
      val data = response.data
      // A success needs status code 0 and a non-blank file id; anything else, including a missing
      // data object, is reported as a failure with code -1 or "Unknown" when the server omits
      // them.
      if (response.code == 0 &&
          data != null && data.fileId?.isNotBlank() == true) {
        // A null metaInfo yields width and height of 0 in the result.
        val metaInfo = ImageInfo.read(params.filePath)
        callback?.let {
          val url = when {
            uploadConfig.uploadType == 0 -> getFileUri(PolarisFileWrapper(params.filePath)).toString()
            finalUrl.isEmpty() -> data.ticketUrl ?: ""
            else -> "${Uri.parse(finalUrl).scheme}://${Uri.parse(finalUrl).host}${data.ticketUrl ?: ""}"
          }

          it.onComplete(
              MediaItem.Success(
                  params,
                  data.fileId ?: "",
                  url,
                  PolarisFileWrapper(params.filePath).name,
                  metaInfo?.width ?: 0,
                  metaInfo?.height ?: 0,
                  PolarisFileWrapper(params.filePath).length()
              )
          )
        }
      } else {
        // A missing status code becomes -1 and a missing message "Unknown".
        callback?.onComplete(MediaItem.Failure(params, response.code ?: -1, response.message ?: "Unknown"))
      }
    } catch (e: IOException) {
      // Network errors are logged only; the other two branches send the exception to the crash
      // reporter.
      callback?.onComplete(MediaItem.Failure(params, -1, "IOException " + e.toString()))
      Logger2.error(TAG, "IOException", e)
    } catch (e: JsonSyntaxException) {
      callback?.onComplete(MediaItem.Failure(params, -1, "JsonSyntaxException " + e.toString()))
      ExceptionReporter.report(e, responseContent)
    } catch (e: Throwable) {
      callback?.onComplete(MediaItem.Failure(params, -1, e.toString()))
      ExceptionReporter.report(e, responseContent)
    }
  }

  override fun start() {
    // Only the first call uploads; later calls are logged and ignored.
    if (!started.compareAndSet(false, true)) {
      Logger2.debug(TAG, "start more than one time")
      return
    }

    // start returns at once, and the listener is called on the pool thread.
    ThreadPool.executor().execute {
      requestUpload()
    }
  }

  /**
   * Once running, the request cannot be cancelled; the listener will still receive one result.
   */
  override fun stop() {
    // Only logs, so the running request still completes and reports.
    Logger2.warn(TAG, "can't stop pss upload")
  }
}
