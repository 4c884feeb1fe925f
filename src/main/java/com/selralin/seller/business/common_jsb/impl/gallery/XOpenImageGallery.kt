package com.selralin.seller.business.common_jsb.impl.gallery

import app.activity.ActivityTracker
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import app.urlcheck.UrlValidator
import dalnelio.convert.ParamsConverter
import json.JsonUtils
import org.json.JSONObject
import dalnelio.base.BaseStorageMethod
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import executor.ExecutorDispatchers
import analytics.events.toInt
import json.GsonProvider
import json.fromJsonOrNull
import app.conversation6.toJsonOrNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.RouteNavigator
import com.google.gson.annotations.SerializedName
import text.util.ifNull
import text.util.intOrDefault
import analytics.events.EventBuilder
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import app.diagnostics.Ensure
import gallery.media.CloseImageViewerEvent
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume
import kotlin.math.ceil
import kotlin.math.sqrt
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine

class XOpenImageGallery : BaseStorageMethod() {

    override val name: String = "openImageGallery"

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        // The timestamp suffix tags this opening, so the wait below ends only on the close event
        // from this gallery.
        val openSource = "openImageGallery${System.currentTimeMillis()}"
        val galleryParams =
            GsonProvider.getDefaultGson().fromJsonOrNull(
                ParamsConverter.toJson(params).toString(),
                GalleryParams::class.java
            )
        // fromJsonOrNull gives null when the params do not parse, and nothing is opened in that
        // case.
        if (galleryParams == null) {
            onFailure(callback, 0, "params error")
            return
        }
        val jumpUrlBuilder = Uri.parse("ttseller://gallery").buildUpon()
        jumpUrlBuilder.appendQueryParameter("position", galleryParams.position.toString())
        // Each Boolean flag becomes 1 or 0 through toInt, and a missing flag falls back to
        // intOrDefault's default.
        jumpUrlBuilder.appendQueryParameter(
            "can_delete",
            galleryParams.canDelete?.toInt().intOrDefault().toString()
        )
        jumpUrlBuilder.appendQueryParameter(
            "can_edit",
            galleryParams.canEdit?.toInt().intOrDefault().toString()
        )
        jumpUrlBuilder.appendQueryParameter(
            "can_download",
            galleryParams.canDownload?.toInt().intOrDefault().toString()
        )
        jumpUrlBuilder.appendQueryParameter(
            "open_source",
            openSource
        )
        // Images are copied into GalleryImageForSchema so that the list is written under
        // "url_list", with a null urlList replaced by an empty list. When serialization gives
        // null, "{}" is sent instead.
        val imageListStr = GsonProvider.getDefaultGson().toJsonOrNull(
            galleryParams.imageLists?.map { GalleryImageForSchema(it.title, it.urlList ?: emptyList())}
        ).ifNull("{}")
        jumpUrlBuilder.appendQueryParameter(
            "image_list",
            imageListStr
        )
        val newEditorConfig = GsonProvider.getDefaultGson().toJsonOrNull(
            galleryParams.newEditorConfig,
        )
        // The editor config and scene are added only when present, so the gallery sees an absent
        // key rather than an empty value.
        newEditorConfig?.let {
            jumpUrlBuilder.appendQueryParameter(
                "key_new_editor_config",
                newEditorConfig
            )
        }
        galleryParams.scene?.let {
            jumpUrlBuilder.appendQueryParameter(
                "scene",
                galleryParams.scene
            )
        }
        val jumpUrl = jumpUrlBuilder.build().toString()
        RouteNavigator.open(jumpUrl)
        // cancelWaitJob reads waitJob through the lambda, so the coroutine can cancel itself after
        // replying.
        var waitJob: Job? = null
        val cancelWaitJob = { waitJob?.cancel() }
        // When the top activity is not a FragmentActivity, no coroutine starts and nothing waits
        // for the close event.
        waitJob = (ActivityTracker.getTopActivity() as? FragmentActivity)?.lifecycleScope?.launch(
            context = ExecutorDispatchers.ioDispatcher,
            block = {
                val event = coroutineScope {
                    // Suspends on the IO dispatcher until the gallery tagged with openSource
                    // closes.
                    awaitCloseImageViewerEvent(openSource)
                }
                val imageList = mutableListOf<SelectFileImage>()
                event.editedNewList.forEach { image ->
                    // Remote images are passed back by URL only
                    if (UrlValidator.isHttpUrl(image.uri.toString())) {
                        // A remote image is returned by URL only, with no thumbnail, path or size.
                        imageList.add(
                            SelectFileImage(url = image.uri.toString())
                        )
                    } else {
                        val path = if (image.uri.toString().startsWith("file://")) image.uri.path ?: "" else image.uri.toString()
                        // A missing or non-Boolean "whiteBackground" extra gives an EditEffect
                        // with a null flag.
                        imageList.add(
                            SelectFileImage(
                                base64 = resolveFilePath(path),
                                url = Uri.fromFile(PolarisFileWrapper(path)).toString(),
                                filePath = path,
                                imageHeight = image.height,
                                imageWidth = image.width,
                                editEffect = EditEffect(image.extras["whiteBackground"] as? Boolean)
                            )
                        )
                    }
                }
                onSuccess(callback, JsonUtils.toMap(JSONObject(GsonProvider.getDefaultGson().toJson(GalleryResult(imageList)))))
                cancelWaitJob()
            }
        )
    }

    /**
     * The thumbnail is encoded on the IO dispatcher; if encoding throws, the raw path is returned
     * instead, so the base64 field can hold a plain path.
     */
    private suspend fun resolveFilePath(filePath: String): String =
        withContext(ExecutorDispatchers.ioDispatcher) {
            kotlin.runCatching { generateThumbnailBase64WithinMaxPixelSize(filePath) }.recoverCatching { filePath }.getOrDefault("")
        }

    /**
     * One result entry returned to the bridge caller; handle fills neither uri nor fileName.
     */
    data class SelectFileImage(
        @SerializedName("base64")
        val base64: String? = null,
        @SerializedName("uri")
        val uri: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("filePath")
        val filePath: String? = null,
        @SerializedName("fileName")
        val fileName: String? = null,
        @SerializedName("imageWidth")
        val imageWidth: Int? = null,
        @SerializedName("imageHeight")
        val imageHeight: Int? =null,
        @SerializedName("editEffect")
        val editEffect: EditEffect? = null,
    ): Parcelable {
        /**
         * Fields are read in the order writeToParcel writes them; Kotlin evaluates arguments left
         * to right, so each presence flag is read before its value.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else EditEffect.createFromParcel(parcel),
            ) {
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Five strings come first, then the flag-prefixed width, height and edit effect; any
         * change here must be mirrored in the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(base64)
            parcel.writeString(uri)
            parcel.writeString(url)
            parcel.writeString(filePath)
            parcel.writeString(fileName)
            if (imageWidth == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(imageWidth)
            }
            if (imageHeight == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(imageHeight)
            }
            if (editEffect == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                editEffect.writeToParcel(parcel, flags)
            }
        }

        /**
         * Named CREATOR so Android's Parcelable machinery finds it as the required static field.
         */
        companion object CREATOR : Parcelable.Creator<SelectFileImage> {
            override fun createFromParcel(parcel: Parcel): SelectFileImage {
                return SelectFileImage(parcel)
            }

            override fun newArray(size: Int): Array<SelectFileImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GalleryResult(
        @SerializedName("imageList")
        val imageList: List<SelectFileImage>? = null
    ): Parcelable {
        /**
         * A 0 flag means a null list; otherwise a count follows with that many SelectFileImage
         * records, so two images are written as 1, 2, A, B.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                ArrayList<SelectFileImage>(size).apply {
                    repeat(size) { add(SelectFileImage.createFromParcel(parcel)) }
                }
            }
        ) {
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (imageList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(imageList.size)
                imageList.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<GalleryResult> {
            override fun createFromParcel(parcel: Parcel): GalleryResult {
                return GalleryResult(parcel)
            }

            override fun newArray(size: Int): Array<GalleryResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Editor options passed through to the gallery as JSON under key_new_editor_config.
     */
    data class NewEditorConfig(@SerializedName("withMainImage") val withMainImage: Boolean? = null,
                               @SerializedName("mainImageNotice") val mainImageNotice: String? = null): Parcelable {
        /**
         * A Boolean is stored as a presence flag, then 1 or 0, so null, false and true are written
         * as [0], [1,0] and [1,1].
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (withMainImage == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (withMainImage) 1 else 0)
            }
            parcel.writeString(mainImageNotice)
        }

        companion object CREATOR : Parcelable.Creator<NewEditorConfig> {
            override fun createFromParcel(parcel: Parcel): NewEditorConfig {
                return NewEditorConfig(parcel)
            }

            override fun newArray(size: Int): Array<NewEditorConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Bridge parameters for the gallery; every field is optional, so any key missing from the JSON
     * stays null.
     */
    data class GalleryParams(@SerializedName("position") val position: Int? = null,
                             @SerializedName("imageLists") val imageLists: List<GalleryImage>? = null,
                             @SerializedName("canDelete") val canDelete: Boolean? = null,
                             @SerializedName("canEdit") val canEdit: Boolean? = null,
                             @SerializedName("canDownload") val canDownload: Boolean? = null,
                             @SerializedName("newEditorConfig") val newEditorConfig: NewEditorConfig? = null,
                             @SerializedName("scene") val scene: String? = null): Parcelable {
        /**
         * The read order must match writeToParcel: position, image list, the three flags, the
         * editor config, then the scene.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                ArrayList<GalleryImage>(size).apply {
                    repeat(size) { add(GalleryImage.createFromParcel(parcel)) }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else NewEditorConfig.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (position == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(position)
            }
            if (imageLists == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(imageLists.size)
                imageLists.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            if (canDelete == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (canDelete) 1 else 0)
            }
            if (canEdit == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (canEdit) 1 else 0)
            }
            if (canDownload == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (canDownload) 1 else 0)
            }
            if (newEditorConfig == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                newEditorConfig.writeToParcel(parcel, flags)
            }
            parcel.writeString(scene)
        }

        companion object CREATOR : Parcelable.Creator<GalleryParams> {
            override fun createFromParcel(parcel: Parcel): GalleryParams {
                return GalleryParams(parcel)
            }

            override fun newArray(size: Int): Array<GalleryParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the same data as GalleryImage but serializes the URLs under "url_list" for the route
     * URL, while GalleryImage reads "urlList" from the bridge.
     */
    data class GalleryImageForSchema(@SerializedName("title") val title: String? = null, @SerializedName("url_list") val urlList: List<String>? = null): Parcelable {
        /**
         * A null URL list round-trips as null through writeStringList and createStringArrayList.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArrayList()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeStringList(urlList)
        }
        companion object CREATOR : Parcelable.Creator<GalleryImageForSchema> {
            override fun createFromParcel(parcel: Parcel): GalleryImageForSchema {
                return GalleryImageForSchema(parcel)
            }
            override fun newArray(size: Int): Array<GalleryImageForSchema?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GalleryImage(@SerializedName("title") val title: String? = null, @SerializedName("urlList") val urlList: List<String>? = null): Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArrayList()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeStringList(urlList)
        }

        companion object CREATOR : Parcelable.Creator<GalleryImage> {
            override fun createFromParcel(parcel: Parcel): GalleryImage {
                return GalleryImage(parcel)
            }

            override fun newArray(size: Int): Array<GalleryImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Records whether the edited image has a white background, taken from the close event's
     * "whiteBackground" extra.
     */
    data class EditEffect(@SerializedName("hasWhiteBackground") val hasWhiteBackground: Boolean? = null): Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        ) {
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (hasWhiteBackground == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (hasWhiteBackground) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<EditEffect> {
            override fun createFromParcel(parcel: Parcel): EditEffect {
                return EditEffect(parcel)
            }

            override fun newArray(size: Int): Array<EditEffect?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Decodes only the bounds first to count pixels, then decodes a downsampled bitmap and
     * compresses it to a JPEG data URI; an undecodable file gives "".
     */
    private fun generateThumbnailBase64WithinMaxPixelSize(path: String): String {
        val startTime = System.currentTimeMillis()
        val thumbnailOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }

        // With inJustDecodeBounds, decodeFile allocates no bitmap and only fills outWidth and
        // outHeight.
        val pixelCounts = try {
            BitmapFactory.decodeFile(path, thumbnailOptions)
            thumbnailOptions.outWidth * thumbnailOptions.outHeight
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            return ""
        }

        // A non-positive pixel count returns "" before any full decode is attempted.
        if (pixelCounts <= 0) {
            return ""
        }

        // Downsample so the decoded bitmap stays near maxPixel pixels
        val maxPixel = 40000
        // Example: 4000×3000 gives 12,000,000 pixels; 12,000,000 / 40000 = 300, sqrt gives about
        // 17.3, ceil gives 18. BitmapFactory rounds inSampleSize down to a power of two, 16, which
        // yields about 250×187.
        val sampleSize = if (pixelCounts > maxPixel) ceil(sqrt(pixelCounts.toDouble() / maxPixel)).toInt() else 1

        val bitmapOptions = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val thumbnailBitmap = try {
            BitmapFactory.decodeFile(path, bitmapOptions)
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            return ""
        } ?: return ""
        return try {
            ByteArrayOutputStream().use { baos ->
                thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, IUploadOptABSettings.getConfig4().pictureCompressQuality, baos)
                val base64 = "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
                // After each successful encode, the encode time and the source pixel count are
                // reported.
                EventBuilder("rd_base64")
                    .param("cost_time", System.currentTimeMillis() - startTime)
                    .param("pixel_size", pixelCounts)
                    .emit()
                base64
            }
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            ""
        }
    }

    /**
     * Observes the event bus from the main dispatcher and resumes with the first
     * CloseImageViewerEvent whose source matches; events from other openings are ignored.
     */
    private suspend fun awaitCloseImageViewerEvent(source: String) =
        coroutineScope {
            suspendCancellableCoroutine<CloseImageViewerEvent> { cont ->
                launch(ExecutorDispatchers.mainDispatcher) {
                    val onEvent: (CloseImageViewerEvent) -> Unit = { event ->
                        if (event.source == source) {
                            cont.resume(event)
                            // After resuming, cancel() stops the main-dispatcher coroutine and,
                            // with it, the child that is observing.
                            cancel()
                        }
                    }
                    launch {
                        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                            CloseImageViewerEvent::class.java.name,
                            false,
                            onEvent
                        )
                    }
                }
            }
        }
}
