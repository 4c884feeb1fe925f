package media.info

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import android.graphics.BitmapFactory
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import app.compat.CompatHelper
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import app.compat.MediaStoreHelper
import java.io.File

/** Reads a media file's own info from its metadata. */
object MediaInfoUtil {
    /** A video's frame size as stored, its length in ms and its rotation in degrees. */
    data class VideoInfo2(val width: Int, val height: Int, val duration: Long, val rotation: Int)

    /** The info of the video at [uri] (a local file or content uri); null when its metadata can't be read. */
    fun videoInfoFromUri(uri: Uri): VideoInfo2? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext(),
                uri
            )
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            if (width == null || height == null) {
                null
            } else {
                VideoInfo2(
                    width,
                    height,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0
                )
            }
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }

    data class ImageInfo(
        val width: Int,
        val height: Int,
        val mineType: String,
        val fileLength: Long,
        val orientation: Int
    )

    private fun readImage(file: File?, uri: Uri?): ImageInfo? {
        return try {
            (when {
                // A plain path is wrapped so the file read goes through the checked stream rather
                // than a raw FileInputStream.
                file != null -> PolarisFileInputStreamWrapper(file)
                uri != null -> MediaStoreHelper.openInputStream(
                    ServiceRegistry.getService(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context.contentResolver,
                    uri
                )
                else -> null
            })?.use { inputStream ->
                val fileSize = file?.length() ?: inputStream.available().toLong()
                // Only bounds are decoded, so no bitmap is allocated; outWidth, outHeight and
                // outMimeType are filled in from the header alone.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(inputStream, null, options)
                // EXIF is read from the same stream after decodeStream has advanced it, so a
                // failure or missing tag falls back to 0 degrees instead of failing the whole
                // read.
                val orientation = runCatching {
                    ExifInterface(inputStream)
                        .rotationDegrees
                }.getOrNull() ?: 0
                ImageInfo(
                    options.outWidth,
                    options.outHeight,
                    options.outMimeType,
                    fileSize,
                    orientation
                )
            }
        } catch (e: Exception) {
            // Any failure, including an unopenable uri, is logged and turned into null rather than
            // thrown to the caller.
            CompatHelper.logDebugThrowable("MediaInfoUtil", "readImage() fail", e)
            null
        }
    }

    /**
     * Decoding and file reads block, so these entry points must stay off the main thread.
     */
    @WorkerThread
    fun imageInfoFromUri(uri: Uri): ImageInfo? {
        return readImage(null, uri)
    }
}
