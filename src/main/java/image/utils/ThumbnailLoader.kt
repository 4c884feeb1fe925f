/*
 * Produces thumbnail bitmaps for images and videos given by content URI and picks the source by
 * Android version. From Q on, both public methods ask ContentResolver.loadThumbnail for a
 * size-by-size thumbnail. Below Q they start from the legacy MediaStore MINI_KIND thumbnail for
 * mediaId and fall back to decoding the media directly. Images fall back to a bounds pass in
 * computeSampleSize and ImageUtil.decodeSampledBitmap, with EXIF rotation from getExifRotation
 * applied to either result, while videos fall back to a file path query and then a
 * MediaMetadataRetriever frame. Each public method runs inside runCatching, logs any exception and
 * returns null for it.
 */
package image.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import app.compat.MediaStoreHelper
import app.document.DocumentUriChecker
import app.registry.ServiceRegistry
import logging.logDebug
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks

object ThumbnailLoader {

    // Function to compute the sample size for an image based on the desired dimensions and content URI.
    private fun computeSampleSize(
        contentResolver: ContentResolver,
        uri: Uri,
        desireWidth: Int,
        desireHeight: Int
    ): Int? {
        // Only bounds are decoded, so learning the source size costs no pixel memory.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            // An exception while opening or decoding returns null; a decode that fails quietly
            // leaves outWidth and outHeight at -1, which the check below catches.
            val fd = MediaStoreHelper.openDescriptor(contentResolver, uri, "r")
            fd.use {
                BitmapFactory.decodeFileDescriptor(fd?.fileDescriptor, null, options)
            }
        } catch (exception: Exception) {
            return null
        }
        if (options.outWidth < 0 || options.outHeight < 0) {
            return null
        }

        val sourceWidth = options.outWidth
        val sourceHeight = options.outHeight
        // Zero source dimensions or a non-positive desired size also give null, and
        // getImageThumbnail then skips decoding.
        return if (sourceWidth > 0 && sourceHeight > 0 && desireWidth > 0 && desireHeight > 0) {
            // Calculate the scale factor for both width and height, and use the larger scale
            // (at least 1) as the sample size.
            val widthScale = sourceWidth.toFloat() / desireWidth
            val heightScale = sourceHeight.toFloat() / desireHeight
            // Takes the larger ratio and truncates it: 4000x3000 against 300x300 gives ratios
            // 13.33 and 10, so sample 13 and about 307x230, while a source smaller than the target
            // gives 1.
            1f.coerceAtLeast(widthScale.coerceAtLeast(heightScale)).toInt()
        } else {
            null
        }
    }

    // Function to retrieve a video frame from the specified URI.
    private fun retrieveVideoFrame(
        contentResolver: ContentResolver,
        uri: Uri
    ): Bitmap? {
        return try {
            val fd = MediaStoreHelper.openDescriptor(contentResolver, uri, "r")
            fd.use {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                // The retriever is released in finally even when frame extraction throws; a null
                // descriptor fails at fd!! and the outer catch returns null.
                try {
                    mediaMetadataRetriever.setDataSource(fd!!.fileDescriptor)
                    // A negative time lets the retriever return any frame it considers
                    // representative instead of one at a set position.
                    mediaMetadataRetriever.getFrameAtTime(-1)
                } finally {
                    mediaMetadataRetriever.release()
                }
            }
        } catch (exception: Exception) {
            return null
        }
    }

    // Function to get the video file path from a given URI.
    private fun getVideoPathFromUri(contentResolver: ContentResolver, uri: Uri): String? {
        // Only media-document URIs carry a type:id document id, so any other URI gets no path.
        if (!DocumentUriChecker.isMediaDocument(uri)) {
            return null
        }

        val docId = DocumentsContract.getDocumentId(uri)!!
        // Takes the second colon-separated part, so video:42 gives 42; an id with no colon throws,
        // which ends getVideoThumbnail with null before the frame fallback runs.
        val id = docId.split(":").toTypedArray()[1]
        val selection: String = MediaStore.Images.ImageColumns._ID + "=?"
        // Queries the DATA column of the external video table for the row with that id, going
        // through PrivacyApiHooks and not the resolver directly.
        PrivacyApiHooks.queryContent(
            contentResolver,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA),
            selection,
            arrayOf(id),
            null,
            CodePointInfo(
                "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYYt5oi1gYM4JhSN9d+XoUOHySZSE0Y7X65GlykZQQ==",
                null
            )
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                // Returns the path from the first matching row; no row or a null cursor falls
                // through to null.
                return cursor.getString(columnIndex)
            }
        }

        return null
    }

    // Function to read the EXIF rotation of the image at the given URI.
    private fun getExifRotation(uri: Uri): Int {
        // A null stream or any failure yields 0, which rotateBitmap treats as no rotation.
        return runCatching {
            MediaStoreHelper.openStream(
                ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context.contentResolver,
                uri
            )?.use {
                // rotationDegrees converts the EXIF orientation tag into the degree value that
                // rotateBitmap expects.
                ExifInterface(it).rotationDegrees
            } ?: 0
        }.getOrDefault(0)
    }

    // Function to get the video thumbnail from a URI.
    fun getVideoThumbnail(
        uri: Uri,
        mediaId: Long,
        size: Int,
        cancellationSignal: CancellationSignal?,
    ): Bitmap? {
        val context = ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        val result = runCatching {
            // Below Q the sources are tried in order: the MediaStore thumbnail, a thumbnail made
            // from the file path, then a retriever frame; size is not applied on any of these
            // paths.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Retrieve video thumbnail using different methods.
                val imageBitmap = if (mediaId == 0L) {
                    // An id of 0 is taken as having no MediaStore row, so the legacy lookup is
                    // skipped.
                    null
                } else {
                    MediaStore.Video.Thumbnails.getThumbnail(
                        context.contentResolver,
                        mediaId,
                        MediaStore.Video.Thumbnails.MINI_KIND,
                        null
                    )
                }

                if (imageBitmap == null) {
                    // A thumbnail made from the file path returns at once; a missing path or a
                    // null thumbnail falls through to the retriever.
                    getVideoPathFromUri(context.contentResolver, uri)?.let { filePath ->
                        ThumbnailUtils.createVideoThumbnail(
                            filePath,
                            MediaStore.Video.Thumbnails.MINI_KIND
                        )?.let { thumbnail ->
                            return@runCatching thumbnail
                        }
                    }
                    return@runCatching retrieveVideoFrame(context.contentResolver, uri)
                }

                return@runCatching imageBitmap
            } else {
                // For versions above Q, utilize the thumbnail loader.
                context.contentResolver
                    .loadThumbnail(uri, Size(size, size), cancellationSignal)
            }
        }

        // The exception is only logged as a string, and the caller sees null.
        result.exceptionOrNull()?.let {
            logDebug("ThumbnailUtil", it.toString())
        }

        return result.getOrNull()
    }

    // Function to get the image thumbnail from a URI.
    fun getImageThumbnail(
        uri: Uri,
        mediaId: Long,
        size: Int,
        cancellationSignal: CancellationSignal?,
    ): Bitmap? {
        val context = ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        val result = runCatching {
            // Check the Android version and use the appropriate method to get the thumbnail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // For versions above Q, utilize the thumbnail loader.
                context.contentResolver
                    .loadThumbnail(uri, Size(size, size), cancellationSignal)
            } else {
                // For versions below Q, try to retrieve the thumbnail using MINI Thumbnail.
                val microBitmap = MediaStore.Images.Thumbnails.getThumbnail(
                    context.contentResolver,
                    mediaId,
                    MediaStore.Images.Thumbnails.MINI_KIND,
                    null
                )
                // The legacy thumbnail is rotated by the image's EXIF degrees before it is
                // returned.
                if (microBitmap != null) {
                    return@runCatching ImageUtil.rotateBitmap(microBitmap, getExifRotation(uri))
                }
                // If the thumbnail is not available, decode the image and rotate it if needed.
                val sampleSize = computeSampleSize(context.contentResolver, uri, size, size)
                sampleSize?.let {
                    // decodeSampledBitmap keeps its default orientation of 0, so the rotation
                    // happens only once, in the next step.
                    val bitmap = ImageUtil.decodeSampledBitmap(context.contentResolver, uri, it)
                    bitmap?.let {
                        ImageUtil.rotateBitmap(it, getExifRotation(uri))
                    }
                }
            }
        }

        result.exceptionOrNull()?.let {
            logDebug("ThumbnailUtil", it.toString())
        }

        // Null covers both a thrown exception and a branch that produced no bitmap.
        return result.getOrNull()
    }
}
