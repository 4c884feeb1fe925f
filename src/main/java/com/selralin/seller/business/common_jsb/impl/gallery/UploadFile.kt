/*
 * Handles the "uploadFile" bridge call: it takes file paths from the caller, drops those whose
 * canonical path falls inside the app's data directory, and uploads the rest through
 * MediaUploadHelper. handle reads the params, sends an "rd_upload_file" event, picks a MediaSource
 * kind for each path, and launches the upload on the main dispatcher. constructMultiUploadResult
 * then turns the per-file results into a map holding an overall status and a JSON array. The four
 * Parcelable data classes fix the JSON field names of each array entry through Gson.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import analytics.events.EventBuilder
import analytics.events.PageEventTracker
import analytics.events.toInt
import android.os.Parcelable
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.getArray
import dalnelio.getBoolean
import dalnelio.getString
import dalnelio.base.BaseStorageMethod
import com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import app.diagnostics.Ensure
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.registry.ServiceRegistry
import app.compat.CompatHelper
import app.mediaupload.MediaSource2 as MediaSource
import app.mediaupload.MediaUploadHelper
import app.mediaupload.UploadResult
import org.json.JSONArray
import org.json.JSONObject
import pagename.PageNameHelper
import app.uri.RouteResolver
import com.google.gson.annotations.SerializedName
import com.bytedance.news.common.settings.SettingsManager
import upload2.UploadConfig

class UploadFile : BaseStorageMethod() {
  override val name: String = "uploadFile"

  /**
   * Only read when the caller passes useWass as true, because the && in handle short-circuits, so
   * settings may never be touched.
   */
  private val uploadConfig: UploadConfig by lazy { createUploadConfig() }

  // 沙盒内的文件不允许上传，命中时上报埋点
  private fun isInAppDataDir(filePath: String): Boolean {
    try {
      // A null or false setting disables the check, so every path passes the filter.
      if (SettingsManager.get(ImageSettings::class.java).getImageConfig().uploadFileFilterSandbox != true) {
        return false
      }

      val appDataDir = PolarisFileWrapper(
                ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext()
                    .applicationInfo.dataDir).canonicalPath

      val imageDir = PolarisFileWrapper(stripScheme(filePath)).canonicalFile.canonicalFile.canonicalPath

      // This is a substring test, not a prefix test, so the data directory string may appear
      // anywhere in the resolved path.
      val result = imageDir.contains(appDataDir)
      if (result) {
        EventBuilder("button_click").putParams { fillClickParams(filePath, this) }.send()
      }
      return result
    } catch (e: NullPointerException) {
      return false
    }
  }

  private fun fillClickParams(filePath: String, builder: PageEventTracker.EventParamsBuilder) {
    // These two values identify the rejected sandbox path in the click event.
    builder.put("page_name", "upload_sandbox_file")
    builder.put("click_for", filePath)
  }

  private fun stripScheme(filePath: String): String {
    val schemeIndex = filePath.indexOf("://")
    if (schemeIndex != -1) {
      return filePath.substring(schemeIndex + 3)
    }
    return filePath;
  }

  override fun handle(
    params: IxdeNex,
    callback: BridgeContext.BridgeCallback,
    type: BridgeType,
  ) {
    val feature = params.getString("feature", "image")
    // A missing or non-list array yields an empty list, and each rejected path may send its own
    // click event.
    val filePaths = (params.getArray("filePaths")?.toList() as? List<String>)
      ?.filter { !isInAppDataDir(it) } ?: emptyList()
    val isSensitive = params.getBoolean("isSensitive", false)
    // True only when both the caller and the upload config allow WASS.
    val useWass =
      params.getBoolean("useWass", false) && uploadConfig.enableWass
    val wassType = params.getString("wassType", MediaSource.PrivateSource.PrivateService.WASS.identifier)
    val scene = params.getString("scene", "default")
    val needRemoveUserId = params.getBoolean("needRemoveUserId", false)

    // Sent before the empty check, so it fires even when nothing is uploaded.
    val eventBuilder = EventBuilder(
      "rd_upload_file",
    )
    eventBuilder.put(KEY_SCENARIO, scene)
    eventBuilder.put(KEY_IS_SENSITIVE, isSensitive.toInt())
    eventBuilder.put(KEY_PAGE_NAME, RouteResolver
      .resolveRoute(PageNameHelper.getPageName(this) ?: ""))
    eventBuilder.put(KEY_IS_USE_WASS, useWass.toInt())
    eventBuilder.put(KEY_WASS_TYPE, wassType)
    eventBuilder.send()

    // Reached when the param is absent or every path was filtered out; the caller then gets
    // "uploadFailedAll" with no "data" key.
    if (filePaths.isEmpty()) {
      CompatHelper.logDebug("UploadFile", "filePaths is null")
      val result2 = mutableMapOf<String, Any>()
      result2["${KEY_MSG}"] = "uploadFailedAll"
      sendResult(callback, result2)
      return
    }

    CompatHelper.logPlain("UploadFile", "feature = ${feature}, isSensitive = ${isSensitive}, filePaths = ${filePaths}")
    // Branch order matters: "file" and "video" win over isSensitive, and any other feature is
    // treated as an image. For example, feature "image" with isSensitive true and useWass false
    // gives a PSS private source.
    val sources = filePaths.map { path ->
      when {
        feature == "file" -> MediaSource.ObjectSource(path)
        feature == "video" -> MediaSource.VideoSource(path)
        !isSensitive -> MediaSource.ImageSource(path)
        !useWass  -> MediaSource.PrivateSource(path, MediaSource.PrivateSource.PrivateService.PSS)
        else -> {
          // Any wassType other than the legacy identifier, including an unknown one, maps to WASS.
          if (wassType == MediaSource.PrivateSource.PrivateService.LEGACY_WASS.identifier) {
            MediaSource.PrivateSource(path, MediaSource.PrivateSource.PrivateService.LEGACY_WASS)
          } else {
            MediaSource.PrivateSource(path, MediaSource.PrivateSource.PrivateService.WASS)
          }
        }
      }
    }
    // Each call builds a new scope, and the callback runs on the main dispatcher only after every
    // upload has returned.
    CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
      val resultList = MediaUploadHelper.uploadMedia(
        sources,
        "js",
        "js_upload_file",
        needRemoveUserId,
        scene
      )
      CompatHelper.logPlain("UploadFile", "MultiUploader onComplete resultList = ${resultList.size}")
      val multiResultMap: Map<String, Any> = constructMultiUploadResult(resultList)
      sendResult(callback, multiResultMap)
    }
  }

  /**
   * Builds the callback map with the overall status under "msg" and one JSON entry per result
   * under "data".
   */
  private fun constructMultiUploadResult(resultList: List<UploadResult>): Map<String, Any> {
      val result = mutableMapOf<String, Any>()

      // 先处理整体状态：全部成功为uploadSuccess；部分失败为uploadPartialSuccess；全部失败为uploadFailedAll
      val anyFailure = resultList.any { it is UploadResult.FailResult || it is UploadResult.CancelResult }
      // With one FailResult among three results, anySucc is true and the status is partial. An
      // empty list has no failure and reports "uploadSuccess".
      if (anyFailure) {
        val anySucc = resultList.any { it !is UploadResult.FailResult && it !is UploadResult.CancelResult }
        if (anySucc) {
          result["${KEY_MSG}"] = "uploadPartialSuccess"
        } else {
          result["${KEY_MSG}"] = "uploadFailedAll"
        }
      } else {
        result["${KEY_MSG}"] = "uploadSuccess"
      }

      // 构建Json数组作为返回数据
      val jsonArray = JSONArray()
      // The entries keep the order of resultList. Failed, cancelled or unrecognized results become
      // entries with an empty id.
      val parcelableResults: List<Parcelable> = resultList.map { resultItem ->
        val singleParcelableData = when (resultItem) {
          is UploadResult.ImageResult -> {
            Image(resultItem.uri, resultItem.source.localPath)
          }
          is UploadResult.VideoResult -> {
            Video(resultItem.vid, resultItem.source.localPath)
          }
          is UploadResult.PrivateImageResult -> {
            PrivateImage(resultItem.fileId, resultItem.source.localPath, resultItem.url)
          }
          is UploadResult.ObjectResult -> {
            FileResult(resultItem.uri, resultItem.source.localPath)
          }
          else -> {
            // A CancelResult carries no code of its own, so it is reported as -1.
            val code = if (resultItem is UploadResult.FailResult) resultItem.code else -1
            when (val source = resultItem.source) {
              is MediaSource.ImageSource -> Image("", source.localPath, code)
              is MediaSource.PrivateSource -> PrivateImage("", source.localPath, null, code)
              is MediaSource.VideoSource -> Video("", source.localPath, code)
              is MediaSource.ObjectSource -> FileResult("", source.localPath, code)
              else -> {
                CompatHelper.logDebug("UploadFile", "undefine param = ${resultItem.source}")
                // Unknown source kinds fall back to the Image shape so that the array still gets
                // an entry.
                Image("", source.localPath, code)
              }
            }
          }
        }
        singleParcelableData
      }
      parcelableResults.forEach { parcelableResult ->
        try {
          // Gson writes the SerializedName keys, so a PrivateImage becomes "fileid", "filePath",
          // "url" and "code", and a null url is left out by Gson's default. A failing entry is
          // skipped, so the array can be shorter than resultList.
          jsonArray.put(JSONObject(Gson().toJson(parcelableResult)))
        } catch (e: Exception) {
          CompatHelper.logDebug("UploadFile",  e.toString())
          Ensure.reportThrowable(e)
        }
      }

      result["${KEY_DATA}"] = jsonArray
      return result
  }

  private fun createUploadConfig(): UploadConfig {
    val uploadSettings = SettingsManager.get(UploadSettings::class.java)
    return uploadSettings.uploadConfig
  }

  // 成功上传Image Result
  @Parcelize
  data class Image(
    @SerializedName("uri") private val uri: String,
    @SerializedName("filePath") private val filePath: String,
    @SerializedName("code") private val code: Int = 0,
  ) : Parcelable

  // 成功上传Video Result
  @Parcelize
  data class Video(
      @SerializedName("vid") private val vid: String,
      @SerializedName("filePath") private val filePath: String,
      @SerializedName("code") private val code: Int = 0,
  ) : Parcelable

  // 上传成功，私密场景Result
  @Parcelize
  data class PrivateImage(
      @SerializedName("fileid") private val fileId: String,
      @SerializedName("filePath") private val filePath: String,
      @SerializedName("url") private val url: String?,
      @SerializedName("code") private val code: Int = 0,
  ) : Parcelable

  /**
   * The result shape for the "file" feature, serialized with the same "uri", "filePath" and "code"
   * keys as Image.
   */
  @Parcelize
  data class FileResult(
      @SerializedName("uri") private val uri: String,
      @SerializedName("filePath") private val filePath: String,
      @SerializedName("code") private val code: Int = 0
  ) : Parcelable

  /**
   * The "msg" and "data" keys shape the callback map; the other keys name fields of the
   * "rd_upload_file" event.
   */
  companion object {
    private const val KEY_MSG = "msg"
    private const val KEY_DATA = "data"
    private const val KEY_SCENARIO: String = "scenario"
    private const val KEY_IS_SENSITIVE: String = "is_sensitive"
    private const val KEY_PAGE_NAME: String = "page_name"
    private const val KEY_IS_USE_WASS: String = "is_use_wass"
    private const val KEY_WASS_TYPE: String = "wass_type"
  }
}
