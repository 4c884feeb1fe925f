/*
 * Implements the "x.fileSelection" bridge method, which lets a web page pick images, videos or
 * files and returns them either as local results or after uploading them. handle reads the
 * request, sends a "start" analytics event and then takes one of two paths. In the "file" path it
 * launches HandleUploadCoroutine on the activity's lifecycle scope. In the media path it
 * configures MediaSelectBuilder with an UploadCallback listener. This instance is handed to both,
 * and handleSelectResult and handleUpload are the two ways results get back: each builds Image,
 * Video or FileResult objects, serializes them with Gson into a JSONArray and finishes through
 * invokeCallback. The three result classes implement Parcelable by hand, so each writeToParcel
 * must stay in the same field order as its createFromParcel.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.webkit.MimeTypeMap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics.events.EventBuilder
import analytics.events.toInt
import app.mediaupload.MediaSource2.PrivateSource
import app.uri.RouteResolver
import app.activity.ActivityTracker
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.getArray
import dalnelio.getBoolean
import dalnelio.getInt
import dalnelio.getString
import dalnelio.getStringOrNull
import dalnelio.base.BaseStorageMethod
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import executor.ExecutorDispatchers
import gallery.media.MediaSelectBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as AppLog
import rr.MediaSource as SelectedMedia
import org.json.JSONArray
import org.json.JSONObject
import pagename.PageNameHelper
import com.google.gson.annotations.SerializedName
import settings.SettingsManager2
import upload2.UploadConfig

/**
 * Bridge method whose entry point is handle; the other methods only build request config or turn
 * picked or uploaded media into callback payloads.
 */
class XFileSelection : BaseStorageMethod() {


    companion object {
        @JvmStatic
        private fun createUploadConfig(): UploadConfig {
            // Reads UploadSettings from SettingsManager2 on every call; the lazy property below
            // caches the first result.
            return SettingsManager2.getSettings(UploadSettings::class.java).uploadConfig
        }
    }

    // 使用 lazy 进行延时初始化
    private val uploadConfig: UploadConfig by lazy {
        // Uses the default synchronized lazy, so the settings are read at most once per instance.
        // They are read only when a request sets useWass, because the && in handle short-circuits
        // on false.
        createUploadConfig()
    }

    /**
     * Constant method name this bridge method is exposed under.
     */
    override val name: String
        get() = "x.fileSelection"

    /**
     * Payload for one image. SerializedName fixes the JSON keys Gson writes, so renaming a
     * property does not change the page-facing key. filePath is the only required field.
     */
    data class Image(
        @SerializedName("base64")
        val base64: String? = null,
        @SerializedName("uri")
        val uri: String? = null,
        @SerializedName("imageWidth")
        val imageWidth: Int = 0,
        @SerializedName("imageHeight")
        val imageHeight: Int = 0,
        @SerializedName("fileid")
        val fileId: String? = null,
        @SerializedName("filePath")
        val filePath: String,
        @SerializedName("fileName")
        val fileName: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("editEffect")
        val editEffect: EditEffect? = null
    ) : Parcelable {

        /**
         * Field order here is the contract with createFromParcel: six nullable strings and two
         * ints go in declaration order, then the optional edit effect.
         */
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeString(base64)
            dest.writeString(uri)
            dest.writeInt(imageWidth)
            dest.writeInt(imageHeight)
            dest.writeString(fileId)
            dest.writeString(filePath)
            dest.writeString(fileName)
            dest.writeString(url)
            // A 0/1 marker tells the reader whether nested EditEffect data follows; without it the
            // reader could not tell an absent effect from the next bytes.
            if (editEffect == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                editEffect.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Image> {
            /**
             * Reads in exactly the write order. The `!!` on the sixth string makes reading throw a
             * NullPointerException if a null filePath was ever written.
             */
            override fun createFromParcel(parcel: android.os.Parcel): Image {
                return Image(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) EditEffect.createFromParcel(parcel) else null
                )
            }

            /**
             * Standard Parcelable array factory; entries start as null.
             */
            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Single flag, written to a parcel as an int.
     */
    data class EditEffect(
        @SerializedName("hasWhiteBackground")
        val hasWhiteBackground: Boolean = false
    ) : Parcelable {

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeInt(if (hasWhiteBackground) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<EditEffect> {
            override fun createFromParcel(parcel: android.os.Parcel): EditEffect {
                // Any nonzero int reads back as true, so 1 → true and 0 → false.
                return EditEffect(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<EditEffect?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Payload for a generic file. size is exposed in JSON as "fileSize".
     */
    data class FileResult(
        @SerializedName("base64")
        val base64: String?,
        @SerializedName("filePath")
        val filePath: String,
        @SerializedName("fileSize")
        val size: Long
    ) : Parcelable {

        /**
         * Order base64, filePath, size must match createFromParcel below.
         */
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeString(base64)
            dest.writeString(filePath)
            dest.writeLong(size)
        }

        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<FileResult> {
            override fun createFromParcel(parcel: android.os.Parcel): FileResult {
                // Mirrors writeToParcel; a null filePath string makes `!!` throw.
                return FileResult(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<FileResult?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Payload for one video. Width, height and length default to 0 when not set.
     */
    data class Video(
        @SerializedName("base64")
        val base64: String? = null,
        @SerializedName("vid")
        val vid: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("coverURI")
        val coverURI: String? = null,
        @SerializedName("filePath")
        val filePath: String,
        @SerializedName("videoWidth")
        val videoWidth: Int = 0,
        @SerializedName("videoHeight")
        val videoHeight: Int = 0,
        @SerializedName("videoLength")
        val videoLength: Int = 0
    ) : Parcelable {

        /**
         * Four strings, filePath, then three ints; createFromParcel reads the same eight values in
         * this order.
         */
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeString(base64)
            dest.writeString(vid)
            dest.writeString(url)
            dest.writeString(coverURI)
            dest.writeString(filePath)
            dest.writeInt(videoWidth)
            dest.writeInt(videoHeight)
            dest.writeInt(videoLength)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Video> {
            /**
             * filePath is the fifth value read and is forced non-null with `!!`.
             */
            override fun createFromParcel(parcel: android.os.Parcel): Video {
                return Video(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 生成文件的base64编码
     */
    internal suspend fun generateFileBase64(filePath: String): String {
        // Switches to the IO dispatcher and runs the Base64FileEncoder instance as the block,
        // suspending the caller until it returns the string.
        return withContext(ExecutorDispatchers.ioDispatcher, Base64FileEncoder(filePath))
    }

    /**
     * 生成图片的base64缩略图
     */
    private suspend fun generateImageBase64(filePath: String): String {
        // Same pattern as generateFileBase64, but with ThumbnailBase64Encoder for image
        // thumbnails.
        return withContext(ExecutorDispatchers.ioDispatcher, ThumbnailBase64Encoder(filePath))
    }

    /**
     * 生成视频的base64缩略图
     */
    private suspend fun generateVideoBase64(filePath: String): String {
        // Same pattern again with VideoThumbnailEncoder for video thumbnails.
        return withContext(ExecutorDispatchers.ioDispatcher, VideoThumbnailEncoder(filePath))
    }

    /**
     * 构建编辑器配置
     */
    private fun buildEditorConfig(params: IxdeNex): String? {
        // Returns null when the request has no "newEditorConfig" map. Otherwise it copies two
        // fields into a fresh JSON string, for example
        // {"withMainImage":true,"mainImageNotice":"hint"}. handle uses a non-empty result to
        // trigger the algorithm warm-up.
        val pssParams = params.getMap("newEditorConfig") ?: return null
        val phxLaunchParams = JSONObject().apply {
            put("withMainImage", pssParams.getBoolean("withMainImage"))
            put("mainImageNotice", pssParams.getString("mainImageNotice"))
        }
        return phxLaunchParams.toString()
    }

    /**
     * 构建连拍配置
     */
    private fun buildContinuousShootingConfig(params: IxdeNex): String? {
        // Returns null without a "continuousShootingConfig" map. When the map exists,
        // "shootingNotices" is always written, as an empty array if the source list is missing.
        val pssParams = params.getMap("continuousShootingConfig") ?: return null
        val phxLaunchParams = JSONObject().apply {
            put("shootingNotices", JSONArray().apply {
                val pssShootingNotices = pssParams.getArray("shootingNotices")
                if (pssShootingNotices != null) {
                    val notices = pssShootingNotices.toList()
                    if (notices != null) {
                        for (item in notices) {
                            // Only string items are copied, so a source list ["a", 3, "b"] becomes
                            // ["a","b"].
                            if (item is String) {
                                put(item)
                            }
                        }
                    }
                }
            })
            // Copied as read from the request map.
            put("onMaxLengthReachMessage", pssParams.getString("onMaxLengthReachMessage"))
        }
        return phxLaunchParams.toString()
    }

    /**
     * Order matters: parse everything, require a top activity, send the start event, then branch.
     * A null activity returns before any event is sent.
     */
    override fun handle(
        params: IxdeNex,
        callback: BridgeContext.BridgeCallback,
        type: BridgeType,
    ) {
        // 解析参数
        val needCameraImage = params.getBoolean("needCameraImage", true)
        // Parameter defaults apply when the key is absent; for example needCameraImage defaults to
        // true and isSensitive to false.
        val isSensitive = params.getBoolean("isSensitive", false)
        // WASS is used only when both the request asks for it and the upload settings enable it.
        val useWass = params.getBoolean("useWass", false) && uploadConfig.enableWass
        // Defaults to the WASS identifier, and handleUpload later compares this value against the
        // LEGACY_WASS identifier.
        val wassType = params.getString("wassType", PrivateSource.PrivateService.WASS.identifier)
        val maxSelectNum = params.getInt("maxSelectNum", 30)
        // Clamps the count: 0 → 1, 50 → 30, 12 → 12.
        val maxSelectInRangeNum = maxSelectNum.coerceIn(1, 30) // 限制数字在1到30之间
        // A missing or non-numeric value gives null, and null flows on into the event and the
        // builder unchanged.
        val maxFileSize = params.getStringOrNull("maxFileSize")?.toLongOrNull()
        // Multiplies by 1024, so "500" becomes 512000.
        val realMaxFileSize = maxFileSize?.let { it * 1024 }
        val needCrop = params.getBoolean("needCrop", false)
        val feature = params.getString("feature", "image")
        val onlySelect = params.getBoolean("onlySelect", false)
        val needUrl = params.getBoolean("needUrl", false)
        val businessType = params.getString("businessType", "product")
        val needRestrictRatio = params.getBoolean("needRestrictRatio", true)
        val scenario = params.getString("scenario", "h5")
        // The compression and quality values default to -1 when the request omits them.
        val videoMaxCompressWidth = params.getInt("videoMaxCompressWidth", -1)
        val videoMaxCompressHeight = params.getInt("videoMaxCompressHeight", -1)
        val videoTargetFPS = params.getInt("videoTargetFPS", -1)
        val videoBitRate = params.getInt("videoBitRate", -1)
        val pictureMaxPixelNum = params.getInt("pictureMaxPixelNum", -1)
        val pictureCompressQuality = params.getInt("pictureCompressQuality", -1)
        // Both config strings are built up front so they can be passed to the builder and checked
        // for the warm-up.
        val editorConfig = buildEditorConfig(params)
        val continuousShootingConfig = buildContinuousShootingConfig(params)
        val needBase64Data = params.getBoolean("needBase64Data", false)
        // The topmost tracked activity hosts the picker. When there is none, the request fails
        // with code 0 and "uploadFailedAll".
        val activity = ActivityTracker.getTopActivity()
        if (null == activity) {
            AppLog.error("XFileSelection", "activity is null")
            invokeFailure(callback, 0, "uploadFailedAll")
            return
        }
        // startTime is both the trace id ("id") of the start event and the base for the later
        // cost_time values.
        val startTime = System.currentTimeMillis()
        val selectScenario = scenario

        // "image" → 2 and "video" → 3; every other feature, including "file", → 2. The value is
        // used as the event mode and as maxVideoCount.
        fun mediaCountLimit() = if (feature == "image") 2 else if(feature == "video") 3 else 2

        // Sent before the branch, so it goes out even when a later FragmentActivity check fails
        // the request.
        EventBuilder("rd_x_file_selection").apply {
            put("id", startTime)
            put("scenario", selectScenario)
            put("mode", mediaCountLimit()) // 2：图片；3：视频
            put("is_sensitive", isSensitive.toInt())
            put("event", "start")
            put("start_time", startTime)
            put("max_file_size", realMaxFileSize)
            put("need_crop", needCrop.toInt())
            put("only_select", onlySelect.toInt())
            put("need_url", needUrl.toInt())
            put("max_compress_width", videoMaxCompressWidth)
            put("max_compress_height", videoMaxCompressHeight)
            put("need_camera_image", needCameraImage.toInt())
            // Uses an empty string when no page name is found, then resolves it to a route.
            put("page_name", RouteResolver.resolveRoute(PageNameHelper.getPageName(this@XFileSelection) ?: ""))
            put("is_use_wass", useWass.toInt())
            put("wass_type", wassType)
        }.send()

        // The file branch never touches MediaSelectBuilder and returns after scheduling its
        // coroutine.
        if (feature == "file") {
            val compatActivity = activity
            // lifecycleScope requires a FragmentActivity; any other activity gets the same failure
            // callback.
            if (compatActivity !is FragmentActivity) {
                AppLog.error("XFileSelection", "activity is not FragmentActivity")

                invokeFailure(callback, 0, "uploadFailedAll")
                return
            }

            // launchWhenResumed holds the HandleUploadCoroutine block until the activity is
            // resumed, and the block is tied to the activity's lifecycle.
            compatActivity.lifecycleScope.launchWhenResumed(
                HandleUploadCoroutine(
                    activity = compatActivity,
                    fileTypes = params.getArray("selectTypes", null)?.toArrayList()
                        ?.map {
                            // Maps "PDF" → "application/pdf" and "CSV" → "text/csv"; anything
                            // else, such as "image/png", passes through as its string form.
                            // Without "selectTypes", fileTypes is null.
                            when (it.toString()) {
                                "PDF" -> "application/pdf"
                                "CSV" -> "text/csv"
                                else -> it.toString()
                            }
                        },
                    selection = this,
                    callback = callback,
                    startTime = startTime,
                    scenario = selectScenario,
                    mode = mediaCountLimit(),
                    isFailSkip = needBase64Data
                )
            )
            // Returns so the media picker below is not also launched.
            return
        }

        // The builder gets the same startTime as the start event.
        val mediaSelectBuilder = MediaSelectBuilder()
        mediaSelectBuilder.startTimeMillis = startTime

        mediaSelectBuilder.isShowVideo = needCameraImage
        mediaSelectBuilder.isMultiSelect = isSensitive
        mediaSelectBuilder.selectCount = maxSelectInRangeNum
        mediaSelectBuilder.timeLimit = realMaxFileSize
        mediaSelectBuilder.isShowCamera = needCrop
        mediaSelectBuilder.isShowAlbum = !onlySelect
        mediaSelectBuilder.bizTag = businessType
        mediaSelectBuilder.isShowPhoto = needRestrictRatio
        // Set to true whatever the request says.
        mediaSelectBuilder.isShowCrop = true
        mediaSelectBuilder.maxVideoCount = mediaCountLimit()
        mediaSelectBuilder.title = scenario
        // Receives the editor config JSON, or null when the request has none.
        mediaSelectBuilder.sourcePath = editorConfig
        mediaSelectBuilder.minWidth = videoMaxCompressWidth
        mediaSelectBuilder.maxWidth = videoMaxCompressHeight
        mediaSelectBuilder.minHeight = videoTargetFPS
        // Widened to Long, so the -1 default becomes -1L.
        mediaSelectBuilder.maxDurationMs = videoBitRate.toLong()
        mediaSelectBuilder.minSizeKb = pictureMaxPixelNum
        mediaSelectBuilder.maxSizeKb = pictureCompressQuality
        // Receives the continuous-shooting JSON, or null.
        mediaSelectBuilder.sourceTag = continuousShootingConfig
        // The listener captures everything needed after selection: scenario, mode, startTime, this
        // instance, the callback and the upload flags.
        mediaSelectBuilder.mMediaSelectListener = (UploadCallback(mediaSelectBuilder, selectScenario, mediaCountLimit(), startTime, this, callback, onlySelect, needBase64Data, isSensitive, useWass, needUrl, wassType))

        // Launched only from a FragmentActivity. Otherwise the request fails even though the start
        // event was already sent and the listener already set.
        if (activity is androidx.fragment.app.FragmentActivity) {
            mediaSelectBuilder.launch(activity)
        } else {
            AppLog.error("XFileSelection", "activity is not FragmentActivity")
            invokeFailure(callback, 0, "uploadFailedAll")
        }

        // The warm-up runs only when an editor config is present. It uses a new scope on the IO
        // dispatcher, which is not tied to the activity lifecycle.
        if (!editorConfig.isNullOrEmpty()) {
            // 有编辑器配置时预热算法
            CoroutineScope(ExecutorDispatchers.ioDispatcher).launch(block = AlgorithmWarmupCoroutine())
        }
    }

    /**
     * Asks the content resolver for the MIME type, then maps it to an extension, for example
     * "application/pdf" → "pdf". Returns null when either step finds nothing.
     */
    fun getFileExtension(context: Context, uri: Uri): String? {
        val contentResolver = context.contentResolver
        val mimeType = contentResolver.getType(uri)
        return mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
    }

    /**
     * 处理仅选择（不上传）的结果
     */
    internal suspend fun handleSelectResult(
        medias: List<SelectedMedia>,
        callback: BridgeContext.BridgeCallback,
        startTime: Long,
        traceId: Long,
        scenario: String,
        mode: Int,
        needBase64: Boolean
    ) {
        // Handles results that are returned locally without upload; every branch sends a "select"
        // event from the finally block.
        AppLog.info("XFileSelection", "handleSelectResult medias = ${medias.size}")
        // Starts at -1, so the event reports -1 for an empty list or for an exception thrown
        // before the next assignment.
        var code = -1
        try {
            // An empty selection is reported with code -1 and "uploadFailedAll".
            if (medias.isEmpty()) {
                AppLog.error("XFileSelection", "handleSelectResult medias is empty")
                invokeCallback(callback, mutableMapOf<String, Any>("code" to code, "msg" to "uploadFailedAll"))
                return
            }
            // Set to 0 once the list is known to be non-empty.
            code = 0
            val result = mutableMapOf<String, Any>("code" to 0, "msg" to "selectFinish")
            val data = JSONArray()
            // Items are processed one at a time in input order. Each thumbnail or base64 step
            // suspends on the IO dispatcher before the next item starts.
            val items = medias.map { media ->
                when (media) {
                    is SelectedMedia.Image -> {
                        val base64Str = generateImageBase64(media.localPath)
                        // Reads the flag only when the original bean is a MediaBean.Image and the
                        // "whiteBackground" extra is a Boolean; in every other case the effect is
                        // false.
                        val whiteBackground =
                            (media.originImageBean as? MediaBean.Image)?.extras?.get("whiteBackground") as? Boolean
                        Image(
                            base64 = base64Str,
                            imageWidth = media.width,
                            filePath = media.localPath,
                            imageHeight = media.height,
                            url = Uri.fromFile(PolarisFileWrapper(media.localPath)).toString(),
                            editEffect = EditEffect(whiteBackground ?: false)
                        )
                    }

                    is SelectedMedia.Video -> {
                        // duration is truncated to Int for videoLength.
                        val base64Str = generateVideoBase64(media.localPath)
                        Video(
                            base64 = base64Str,
                            videoWidth = media.width,
                            filePath = media.localPath,
                            videoHeight = media.height,
                            videoLength = media.duration.toInt(),
                            url = Uri.fromFile(PolarisFileWrapper(media.localPath)).toString()
                        )
                    }

                    is SelectedMedia.File -> {
                        // The file is encoded only when needBase64 is true; otherwise base64 is an
                        // empty string.
                        val base64Str = if (needBase64) generateFileBase64(media.localPath) else ""
                        FileResult(base64Str, media.localPath, media.size)
                    }
                }
            }
            items.forEach {
                // Each object goes through Gson and then into a JSONObject. With Gson's default
                // settings null fields are left out, so unset keys such as uri are absent from the
                // result.
                data.put(JSONObject(Gson().toJson(it)))
            }
            result["data"] = data
            invokeCallback(callback, result)
        } finally {
            // Sent from finally so the event goes out on success, on the empty-list return and
            // when an exception escapes.
            EventBuilder("rd_x_file_selection").apply {
                put("event", "select")
                put("id", traceId)
                put("scenario", scenario)
                put("mode", mode)
                put("code", code)
                // Elapsed time since the request started, measured from the start event's time.
                put("cost_time", System.currentTimeMillis() - startTime)
            }.send()
        }
    }

    /**
     * Uploads the picked media and reports the uploaded results. The "upload" event is sent only
     * when at least one upload is kept.
     */
    internal suspend fun handleUpload(
        callback: BridgeContext.BridgeCallback,
        medias: List<SelectedMedia>,
        isSensitive: Boolean,
        isUseWass:Boolean,
        needUrl: Boolean,
        startTime: Long,
        wassType: String?
    ) {
        // Builds one upload source per picked item, keeping the input order.
        val items = medias.map {
            when (it) {
                is SelectedMedia.Image -> {
                    // Sensitive images go to private storage. With WASS on, LEGACY_WASS is used
                    // only on an exact identifier match, and any other value, including null,
                    // selects WASS; with WASS off, PSS is used. Non-sensitive images become a
                    // plain ImageSource that carries needUrl.
                    if (isSensitive) {
                        if (isUseWass) {
                            if (wassType == PrivateSource.PrivateService.LEGACY_WASS.identifier) {
                                PrivateSource(it.localPath, PrivateSource.PrivateService.LEGACY_WASS)
                            } else {
                                PrivateSource(it.localPath, PrivateSource.PrivateService.WASS)
                            }
                        } else {
                            // 当前为敏感数据仅启用pss的时候
                            PrivateSource(it.localPath, PrivateSource.PrivateService.PSS)
                        }

                    } else {
                        app.mediaupload.MediaSource2.ImageSource(it.localPath, needUrl)
                    }
                }
                is SelectedMedia.Video -> app.mediaupload.MediaSource2.VideoSource(it.localPath)

                is SelectedMedia.File -> app.mediaupload.MediaSource2.ObjectSource(it.localPath)
            }
        }
        // Uploads all sources in one call with fixed tag strings.
        val uploadResults = app.mediaupload.MediaUploadHelper.uploadMedia(
            items,
            "js",
            "js_file_selection"
        )
        // Taken before filtering so partial success can be detected.
        val originCount = uploadResults.size
        // Failed and cancelled uploads are dropped; every other result type is kept.
        val resultList =
            uploadResults.filter { it !is app.mediaupload.UploadResult.FailResult && it !is app.mediaupload.UploadResult.CancelResult }
        // When nothing survives, the callback gets code -1 and "uploadFailedAll", and no upload
        // event is sent.
        if (resultList.isEmpty()) {
            invokeCallback(callback, mapOf("code" to -1, "msg" to "uploadFailedAll"))
            return
        }
        // The message is "uploadSuccess" only when nothing was dropped. For example, three results
        // with one failure give "uploadPartialSuccess".
        invokeCallback(
            callback,
            mapOf(
                "code" to 0,
                "msg" to (if (resultList.size == originCount) "uploadSuccess" else "uploadPartialSuccess"),
                "data" to JSONArray().apply {
                    // Only the three result types below are converted; a kept result of any other
                    // type adds nothing, so data can hold fewer entries than resultList.
                    buildList {
                        resultList.forEach {
                            when (it) {
                                is app.mediaupload.UploadResult.PrivateImageResult -> {
                                    // Private image results carry fileId and no uri.
                                    val base64Str = generateImageBase64(it.source.localPath)
                                    add(
                                        Image(
                                            base64 = base64Str,
                                            url = it.url,
                                            fileId = it.fileId,
                                            imageHeight = it.height,
                                            imageWidth = it.width,
                                            filePath = it.source.localPath,
                                            fileName = it.fileName,
                                        )
                                    )
                                }

                                is app.mediaupload.UploadResult.ImageResult -> {
                                    // Regular image results carry uri and no fileId.
                                    val base64Str = generateImageBase64(it.source.localPath)
                                    add(
                                        Image(
                                            base64 = base64Str,
                                            url = it.url,
                                            uri = it.uri,
                                            imageHeight = it.height,
                                            imageWidth = it.width,
                                            filePath = it.source.localPath,
                                            fileName = it.fileName,
                                        )
                                    )
                                }

                                is app.mediaupload.UploadResult.VideoResult -> {
                                    // The video thumbnail is made from the local file; duration is
                                    // truncated to Int.
                                    val base64Str = generateVideoBase64(it.source.localPath)
                                    add(
                                        Video(
                                            base64 = base64Str,
                                            vid = it.vid,
                                            filePath = it.source.localPath,
                                            coverURI = it.coverUri,
                                            videoHeight = it.height,
                                            videoWidth = it.width,
                                            videoLength = it.duration.toInt()
                                        )
                                    )
                                }
                            }
                        }
                    }.forEach {
                        // Serialized the same way as in handleSelectResult, so null fields are
                        // left out.
                        put(JSONObject(Gson().toJson(it)))
                    }
                })
        )

        // Sent after the callback. Unlike the other events it carries no id, scenario or mode.
        EventBuilder("rd_x_file_selection").apply {
            put("event", "upload")
            put("cost_time", System.currentTimeMillis() - startTime)
        }.send()
    }
}
