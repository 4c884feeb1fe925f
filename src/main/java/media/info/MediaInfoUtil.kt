/*
 * Reads image and video dimensions and metadata from a file, a path or a content Uri, and returns
 * null instead of throwing when anything fails. An image read buffers all bytes in memory once,
 * decodes only the bounds with BitmapFactory, and reads EXIF rotation from a second stream over
 * the same bytes. A video read sets up a MediaMetadataRetriever, pulls each field through the
 * privacy hook, rejects results that lack a width, height or duration, and releases the retriever
 * in finally. Each public @WorkerThread entry point delegates to one of the two private readers.
 */
package media.info

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks
import app.compat.MediaStoreHelper
import java.io.ByteArrayInputStream
import java.io.File

object MediaInfoUtil {
    /**
     * If the decoder leaves outMimeType null, Kotlin's null check on this non-null parameter
     * throws, and the catch in readImage turns that into a null result.
     */
    data class ImageInfo(
        val width: Int,
        val height: Int,
        val mineType: String,
        val fileLength: Long,
        val orientation: Int
    )

    /**
     * readVideo only builds this when width, height and duration are all nonzero; rotation and
     * bitRate default to 0 when they are missing.
     */
    data class VideoInfo(
        val width: Int,
        val height: Int,
        val duration: Long,
        val rotation: Int,
        val mineType: String,
        val bitRate: Long
    )

    /**
     * The file wins when both arguments are given. When both are null, the when yields null, use
     * is skipped and the result is null.
     */
    private fun readImage(file: File?, uri: Uri?): ImageInfo? {
        return try {
            (when {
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
                val bytes = inputStream.readBytes()
                // For a file this is its on-disk length; for a Uri it is the count of bytes
                // actually read.
                val fileSize = file?.length() ?: bytes.size.toLong()
                val options = BitmapFactory.Options()
                // Bounds-only decoding fills outWidth, outHeight and outMimeType without
                // allocating pixels, so the returned bitmap is ignored.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(ByteArrayInputStream(bytes), null, options)
                // EXIF is read from a fresh stream over the same bytes, so a
                // failure or missing tag falls back to 0 degrees instead of failing the whole
                // read.
                val orientation = runCatching {
                    ExifInterface(ByteArrayInputStream(bytes))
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
            // Failures from opening, reading or decoding are logged and mapped to null, so callers
            // only ever see null for any failure.
            CompatHelper.logDebugThrowable("MediaInfoUtil", "readImage() fail", e)
            null
        }
    }

    /**
     * The path takes precedence over the uri. With neither, the function returns null early, and
     * finally still runs.
     */
    private fun readVideo(path: String?, uri: Uri?): VideoInfo? {
        // This is declared outside try so finally can release whatever was created, even when
        // setDataSource or extraction throws.
        var mediaMetadataRetriever: MediaMetadataRetriever? = null
        return try {
            mediaMetadataRetriever = MediaMetadataRetriever()
            when {
                path != null -> mediaMetadataRetriever.setDataSource(path)
                uri != null -> mediaMetadataRetriever.setDataSource(
                    ServiceRegistry.getService(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context,
                    uri
                )
                else -> return null
            }

            // metadata is read through the privacy hook, tagged with its call site
            val rotation =
                PrivacyApiHooks.extractMetadata(
                    mediaMetadataRetriever,
                    24,
                    CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkCPjvyWevajWpYOFvUCvox0Ix9g06Q5oHg7Og==", null)
                )?.toInt() ?: 0
            // A missing value becomes 0; a non-numeric one makes toInt throw, which the catch
            // turns into null.
            val width =
                PrivacyApiHooks.extractMetadata(
                    mediaMetadataRetriever,
                    18,
                    CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkCPjvyWevajWpYOFvUCvox0Ix9g06Q5oHg7Og==", null)
                )?.toInt() ?: 0
            val height =
                PrivacyApiHooks.extractMetadata(
                    mediaMetadataRetriever,
                    19,
                    CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkCPjvyWevajWpYOFvUCvox0Ix9g06Q5oHg7Og==", null)
                )?.toInt() ?: 0
            val duration = PrivacyApiHooks.extractMetadata(
                mediaMetadataRetriever,
                9,
                CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkCPjvyWevajWpYOFvUCvox0Ix9g06Q5oHg7Og==", null)
            )?.toLong() ?: 0L
            val mineType = PrivacyApiHooks.extractMetadata(
                mediaMetadataRetriever,
                12,
                CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkCPjvyWevajWpYOFvUCvox0Ix9g06Q5oHg7Og==", null)
            ) ?: ""
            val bitRate = PrivacyApiHooks.extractMetadata(
                mediaMetadataRetriever,
                20,
                CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkCPjvyWevajWpYOFvUCvox0Ix9g06Q5oHg7Og==", null)
            )?.toLong() ?: 0L
            // Any zero here means the source is not treated as usable video. Rotation, mineType
            // and bitRate are only defaulted, never checked.
            if (width == 0 || height == 0 || duration == 0L) {
                return null
            }

            VideoInfo(width, height, duration, rotation, mineType, bitRate)
        } catch (e: Exception) {
            CompatHelper.logDebugThrowable("MediaInfoUtil", "readVideo() fail", e)
            null
        } finally {
            // This runs on every exit, including the early null return. The safe call covers a
            // constructor that threw.
            mediaMetadataRetriever?.release()
        }
    }

    /**
     * The public readers only choose which source argument to pass and add nothing else.
     */
    @WorkerThread
    fun imageInfoFromUri(uri: Uri): ImageInfo? {
        return readImage(null, uri)
    }

    @WorkerThread
    fun imageInfoFromFile(file: File): ImageInfo? {
        return readImage(file, null)
    }

    @WorkerThread
    fun imageInfoFromPath(path: String): ImageInfo? {
        // The path is wrapped as a file so that fileLength comes from the file's length.
        return readImage(PolarisFileWrapper(path), null)
    }

    @WorkerThread
    fun videoInfoFromUri(uri: Uri): VideoInfo? {
        return readVideo(null, uri)
    }

    @WorkerThread
    fun videoInfoFromPath(path: String): VideoInfo? {
        return readVideo(path, null)
    }
}
