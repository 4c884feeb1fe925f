/*
 * Reads image and video albums and items from the Android MediaStore, and manages temporary JPEG
 * files in a pictures directory. Each query gets the context from ServiceRegistry, runs safeQuery,
 * checks the needed column indexes and walks the cursor row by row. A failure on one row is
 * reported through Ensure, and the loop goes on to the next row. Bucket lists always start with an
 * "all media" bucket whose id is null, which the item queries read as "no bucket filter".
 * compressImageToMaxSize writes its output through createImageFile, whose name prefix is the one
 * deleteImageChooserFiles later matches.
 */
package app.gallery3

import analytics.events.EventBuilder
import android.annotation.SuppressLint
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.bucket.Bucket
import app.diagnostics.Ensure
import app.imageselect.ImageSelectMonitor
import app.registry.ServiceRegistry
import settings.SettingsManager2
import com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings
import com.bytedance.i18n.magellan.business.gallery.service.bean.defaultCapture
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import galleryres.GalleryStringRes
import fileutils.FileProviderHelper
import rr.MediaSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.sqrt

object GalleryMediaHelper {
    /**
     * Columns shared by both bucket queries: the bucket id to group rows, a row id whose content
     * URI becomes the bucket cover, and the display name. The Images column names are used for the
     * video query as well.
     */
    private val bucketProjection = arrayOf(BUCKET_ID_COLUMN, ID_COLUMN, BUCKET_NAME_COLUMN)

    /**
     * Filter passed to File.listFiles. Only the name is checked and the directory argument is
     * ignored. The prefix is the same one createImageFile writes, so files it creates are the ones
     * this filter matches.
     */
    private fun isImageChooserFile(file: File, s: String) = s.startsWith("s_image_chooser_")

    /**
     * Same filter shape as isImageChooserFile, matching the video prefix instead. Only the name is
     * examined.
     */
    private fun isVideoChooserFile(file: File, s: String) = s.startsWith("s_video_chooser_")

    /**
     * Returns how many rows match, or 0 when safeQuery gives back no cursor. For "image" it
     * filters by bucket only. For any other type it adds MEDIA_TYPE_SELECTION, so only rows with
     * size above 0 and one of three video MIME types are counted. This is the same filter
     * getVideos uses, so the counts match those lists. Each successful query also reports an
     * analytics event with the count and the bucket.
     */
    private fun countMedia(uri: Uri, bucketId: Long?, type: String): Int {
        ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .context
            .contentResolver
            .safeQuery(
                uri,
                arrayOf(ID_COLUMN),
                if (type == "image")
                    if (bucketId != null) "$BUCKET_ID_COLUMN = ? " else null
                else if (bucketId != null) "$BUCKET_ID_COLUMN = ? AND $MEDIA_TYPE_SELECTION" else MEDIA_TYPE_SELECTION,
                if (type == "image") {
                    // The argument order must follow the placeholders. The bucket id comes first,
                    // and only when the selection has a bucket clause.
                    if (bucketId != null) arrayOf(bucketId.toString()) else null
                } else {
                    // The bucket id comes first, then exactly three MIME strings for the three
                    // placeholders in MEDIA_TYPE_SELECTION. Removing one would leave a placeholder
                    // without a value.
                    if (bucketId != null) arrayOf(bucketId.toString(), "video/mp4", "video/mov", "video/quicktime") else arrayOf("video/mp4", "video/mov", "video/quicktime")
                },
                null)?.use { cursor ->
                EventBuilder("rd_gallery_media_count")
                    .put("count", cursor.count)
                    .put("bucket_id", bucketId)
                    .report()
                // Returning from inside use still closes the cursor before the count leaves the
                // method.
                return cursor.count
            }
        return 0
    }

    /**
     * Picks the directory the same way createImageFile does: the app-specific external Pictures
     * folder from API 24 (N) on, and the public Pictures folder below that. This keeps creation
     * and deletion looking at the same place. Any throwable is reported and swallowed. The result
     * of each delete is ignored, so a file that cannot be removed stays without notice.
     */
    fun deleteImageChooserFiles() {
        try {
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProviderHelper.getExternalFilesDir(ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context, Environment.DIRECTORY_PICTURES)
            } else {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            }
            // listFiles returns null when the directory is missing or unreadable. The safe calls
            // then make this a no-op.
            file?.listFiles(::isImageChooserFile)?.forEach { it.delete() }
        } catch (t: Throwable) {
            Ensure.reportThrowable(t)
        }
    }

    /**
     * Same directory choice and error handling as deleteImageChooserFiles. It removes only names
     * that start with the video prefix.
     */
    fun deleteVideoChooserFiles() {
        try {
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProviderHelper.getExternalFilesDir(ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context, Environment.DIRECTORY_PICTURES)
            } else {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            }
            // A null directory or a null listing leaves nothing deleted and raises no error.
            file?.listFiles(::isVideoChooserFile)?.forEach { it.delete() }
        } catch (t: Throwable) {
            Ensure.reportThrowable(t)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun createImageFile(): File? {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "s_image_chooser_${timeStamp}_"
        val storageDir: File? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProviderHelper.getExternalFilesDir(ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context, Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }

        // Every exception branch reports with the same message and returns null. Callers therefore
        // only see null and must handle it.
        return try {
            if (storageDir != null) File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
            ) else null
        } catch (t: IllegalArgumentException) {
            Ensure.reportThrowableWithMessage(t, "createImageFile")
            null
        } catch (t: IOException) {
            Ensure.reportThrowableWithMessage(t, "createImageFile")
            null
        } catch (t: SecurityException) {
            Ensure.reportThrowableWithMessage(t, "createImageFile")
            null
        } catch (t: Throwable) {
            Ensure.reportThrowableWithMessage(t, "createImageFile")
            null
        }
    }

    /**
     * Returns the input unchanged when the file already fits under maxFileSize. Otherwise it
     * scales the image, re-encodes it as JPEG into a new chooser file and returns a copy pointing
     * at that file with the new dimensions. Each failure path, including a limit of 1024 bytes or
     * less, returns a copy with width and height set to 0 instead of throwing.
     */
    fun compressImageToMaxSize(resultInfo: MediaSource.Image, maxFileSize: Long): MediaSource.Image {
        if (maxFileSize <= 1024) {
            return resultInfo.copy(width = 0, height = 0)
        }
        try {
            val fileSize = PolarisFileWrapper(resultInfo.localPath).length()
            if (fileSize <= maxFileSize) {
                return resultInfo
            }
            ImageSelectMonitor.reportEvent(
                "rd_exceed_max_size",
                mapOf("file_size" to fileSize, "max_size" to maxFileSize)
            )
            // Encoded size grows roughly with pixel count, so each side is scaled by the square
            // root of the size ratio. Example: an 8,000,000 byte file with a 2,000,000 byte limit
            // gives sqrt(0.25) = 0.5, so a 4000x3000 image becomes 2000x1500 (a quarter of the
            // pixels).
            var ratio = sqrt(maxFileSize.toDouble() / fileSize).toFloat()
            var baos = ByteArrayOutputStream(8192)

            // resize
            var bitmap = BitmapFactory.decodeFile(resultInfo.localPath)
            // A ratio above 0.8 means the file is less than about 1.56 times the limit (1 / 0.64).
            // In that case only the quality loop below shrinks it, and the pixel dimensions stay
            // unchanged.
            if (ratio <= 0.8f) {
                val w = bitmap.width
                val h = bitmap.height
                val matrix = Matrix()
                matrix.postScale(ratio, ratio)
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false)
            }

            // compress
            var q = IUploadOptABSettings.getConfig4().pictureCompressQuality
            // reset clears the previous attempt, so only the last encoding is kept. Example:
            // starting at 90 the loop tries 90, 80, … down to 0, then stops when q becomes -10. If
            // even quality 0 is too large, that last encoding is still written out.
            do {
                baos.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos)
                q -= 10
            } while (baos.size() > maxFileSize && q >= 0)

            // write to file
            val outputFile = createImageFile() ?: return resultInfo.copy(width = 0, height = 0)
            PolarisFileOutputStreamWrapper(outputFile).use {
                baos.writeTo(it)
                it.flush()
            }

            // Width and height come from the bitmap after any scaling, not from the original file.
            return resultInfo.copy(localPath = outputFile.absolutePath, width = bitmap.width, height = bitmap.height)
        } catch (t: Throwable) {
            Ensure.reportThrowable(t)
        }

        return resultInfo.copy(width = 0, height = 0)
    }

    /**
     * Builds the image album list in one pass over every image, newest first. The first row seen
     * for a bucket supplies its cover, which is therefore its newest image. Later rows for that
     * bucket only increase its count. Buckets keep first-seen order, so albums are ordered by
     * their latest image. The total of all bucket counts becomes the count of the leading "all
     * media" entry.
     */
    fun getImageBuckets(): List<Bucket> {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val buckets = ArrayList<Bucket>()
        val context = ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
        var count = 0
        context
            .contentResolver
            .safeQuery(
                uri,
                bucketProjection,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use inner@{ cursor ->
                if (!cursor.moveToFirst()) return@inner
                val bucketIdIndex: Int = cursor.getColumnIndex(BUCKET_ID_COLUMN)
                val bucketNameIndex: Int = cursor.getColumnIndex(BUCKET_NAME_COLUMN)
                val idIndex: Int = cursor.getColumnIndex(ID_COLUMN)
                if (!isValidColumnIndex(bucketIdIndex) || !isValidColumnIndex(bucketNameIndex) || !isValidColumnIndex(idIndex)) {
                    return@inner
                }
                // The map keys are nullable although getLong always returns a value.
                val bucketIdToBucket = HashMap<Long?, Bucket>()
                val bucketIdToCount = HashMap<Long?, Int>()
                val bucketList = ArrayList<Bucket>()
                // runCatching here drops the failure silently. A row that throws is neither
                // counted nor reported.
                do {
                    runCatching {
                        val bucketId = cursor.getLong(bucketIdIndex)
                        if (bucketIdToBucket.contains(bucketId)) {
                            bucketIdToCount[bucketId] = (bucketIdToCount[bucketId] ?: 0) + 1
                        } else {
                            val bucketName = cursor.getString(
                                bucketNameIndex
                            ) ?: return@runCatching
                            val imageId = cursor.getLong(idIndex)
                            val imageCover =
                                ContentUris.withAppendedId(uri, imageId).toString()
                            val bucket = Bucket(bucketId, bucketName, imageCover, 0)
                            bucketIdToBucket[bucketId] = bucket
                            bucketIdToCount[bucketId] = 1
                            bucketList.add(bucket)
                        }
                    }
                } while (cursor.moveToNext())
                // Counts are applied here through copy, because each Bucket was created with 0.
                // The same loop adds them up into the overall total.
                bucketList.mapTo(buckets) {
                    val size = bucketIdToCount[it.id] ?: 0
                    count += size
                    it.copy(count = size)
                }
            }
        // With no buckets found, the "all media" entry gets an empty cover string and a count of
        // 0.
        val cover = buckets.firstOrNull()?.cover ?: ""
        // The null id makes getImages run its query with no bucket filter, which matches this
        // entry's meaning.
        buckets.add(0, Bucket(null, context.getString(GalleryStringRes.allMediaTitle), cover, count))
        return buckets
    }

    /**
     * Lists images newest first, either for one bucket or for all of them when bucketId is null.
     * The defaultCapture entry goes first only for the all-media view and only when requested.
     * Only the id, width and height columns are validated up front. A failure reading any other
     * column is reported, and only that row is dropped.
     */
    fun getImages(bucketId: Long?, needCameraCapture: Boolean): List<MediaBean> {
        val images = ArrayList<MediaBean>()
        if (bucketId == null && needCameraCapture) {
            images.add(defaultCapture)
        }
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.ORIENTATION,
        )
        // When fixOrientation is off, every image reports orientation 0, whatever the store holds.
        val cfg = SettingsManager2.obtain(ImageSettings::class.java).getImageConfig().fixOrientation
        ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .context
            .contentResolver
            .safeQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                if (bucketId != null) "$BUCKET_ID_COLUMN = ? " else null,
                if (bucketId != null) arrayOf(bucketId.toString()) else null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return@use

                val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                val widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                val sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                val orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)

                if (!isValidColumnIndex(idIndex) || !isValidColumnIndex(widthIndex) || !isValidColumnIndex(
                        heightIndex
                    )
                ) {
                    return@use
                }

                do {
                    try {
                        val width = cursor.getInt(widthIndex)
                        val height = cursor.getInt(heightIndex)
                        val id = cursor.getLong(idIndex)
                        val mimeType = if (cursor.isNull(mimeTypeIndex)) {
                            null
                        } else {
                            cursor.getString(mimeTypeIndex)
                        } ?: ""
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        // SIZE is read with getLong, and its index was not checked above. If it
                        // fails, the try block catches it and the row is skipped.
                        val size = cursor.getLong(sizeIndex)
                        val orientation = if (cfg) {
                            cursor.getInt(orientationIndex)
                        } else {
                            0
                        }
                        images.add(
                            MediaBean.Image(
                                mediaId = id,
                                uri = uri,
                                width = width,
                                height = height,
                                mineType =  mimeType,
                                size = size,
                                orientation = orientation,
                            )
                        )
                    } catch (t: Throwable) {
                        Ensure.reportThrowable(t)
                    }
                } while (runCatching { cursor.moveToNext() }.getOrDefault(false))
            }
        return images
    }

    /**
     * Returns the stored images whose ids appear in mediaIds, in whatever order the provider
     * returns them. Since there is no sort order, the result does not follow the input order. An
     * id listed twice still yields one row. An empty input returns at once without a query.
     */
    fun getImagesByIds(mediaIds: List<String>): ArrayList<MediaBean.Image> {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.ORIENTATION,
        )
        // The setting is read before the empty check, so it is fetched even when no query runs.
        val cfg = SettingsManager2.obtain(ImageSettings::class.java).getImageConfig().fixOrientation
        val images = ArrayList<MediaBean.Image>()
        if (mediaIds.isEmpty()) {
            return images
        }
        ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .context
            .contentResolver
            .safeQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                // only numeric ids are placed into the selection
                "${MediaStore.Images.Media._ID} IN (${TextUtils.join(",", mediaIds.mapNotNull { it.toLongOrNull() })})",
                null,
                null
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return@use

                val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                val widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                val sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                val orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)

                if (!isValidColumnIndex(idIndex) || !isValidColumnIndex(widthIndex) || !isValidColumnIndex(
                        heightIndex
                    )
                ) {
                    return@use
                }

                do {
                    // Unlike getImages, a failing moveToNext is not caught here. It propagates out
                    // of the method.
                    runCatching {
                        val width = cursor.getInt(widthIndex)
                        val height = cursor.getInt(heightIndex)
                        val id = cursor.getLong(idIndex)
                        val mimeType = if (cursor.isNull(mimeTypeIndex)) {
                            null
                        } else {
                            cursor.getString(mimeTypeIndex)
                        } ?: ""
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        val size = cursor.getLong(sizeIndex)
                        val orientation = if (cfg) {
                            cursor.getInt(orientationIndex)
                        } else {
                            0
                        }
                        images.add(
                            MediaBean.Image(
                                mediaId = id,
                                uri = uri,
                                width = width,
                                height = height,
                                mineType =  mimeType,
                                size = size,
                                orientation = orientation,
                            )
                        )
                    }.onFailure { Ensure.reportThrowable(it) }
                } while (cursor.moveToNext())
            }
        return images
    }

    /**
     * Builds the video album list. It keeps only rows with size above 0 and an mp4, mov or
     * quicktime MIME type. Counts are not tallied while walking the rows. Instead, each newly seen
     * bucket triggers a separate countMedia query, so N albums cost N + 1 extra queries including
     * the total.
     */
    fun getVideoBuckets(): List<Bucket> {
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val buckets = ArrayList<Bucket>()
        val selectionArgs = arrayOf("video/mp4", "video/mov", "video/quicktime")
        val context = ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
        context.contentResolver.safeQuery(
            uri,
            bucketProjection,
            MEDIA_TYPE_SELECTION,
            selectionArgs,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return@use
            val bucketIdIndex = cursor.getColumnIndex(BUCKET_ID_COLUMN)
            val bucketNameIndex = cursor.getColumnIndex(BUCKET_NAME_COLUMN)
            val idIndex = cursor.getColumnIndex(ID_COLUMN)
            if (!isValidColumnIndex(
                    bucketIdIndex
                ) || !isValidColumnIndex(bucketNameIndex) || !isValidColumnIndex(idIndex)
            ) {
                return@use
            }
            // A bucket id is marked seen before its name is checked. If the first row of a bucket
            // has a null name, that whole bucket is left out, unlike the image version.
            val set = HashSet<Long>()
            do {
                runCatching {
                    val bucketId = cursor.getLong(bucketIdIndex)
                    if (!set.contains(bucketId)) {
                        set.add(bucketId)
                        val bucketName = cursor.getString(bucketNameIndex) ?: return@runCatching
                        val videoId = cursor.getLong(idIndex)
                        val videoCover = ContentUris.withAppendedId(uri, videoId).toString()
                        // Uses the same MIME and size filter as this query, so the count agrees
                        // with the rows that getVideos returns for this bucket.
                        val videoCount = countMedia(uri, bucketId, "video")
                        // uri is the value assigned at the top of this method, so this comparison
                        // is true for every bucket built here.
                        val isSystemVideo = uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        buckets.add(Bucket(bucketId, bucketName, videoCover, videoCount, isSystemVideo))
                    }
                }.onFailure { Ensure.reportThrowable(it) }
            } while (cursor.moveToNext())
        }
        val cover = buckets.firstOrNull()?.cover ?: ""
        // The total is counted by a separate unfiltered-bucket query rather than by summing the
        // bucket counts.
        buckets.add(0, Bucket(null, context.getString(GalleryStringRes.allMediaTitle), cover, countMedia(uri, null, "video")))
        return buckets
    }

    /**
     * Lists videos newest first, either for one bucket or for all when bucketId is null, with the
     * same size and MIME filter as countMedia. defaultCapture is added first only for the
     * all-media view when requested. Duration is passed through in milliseconds as stored.
     */
    fun getVideos(bucketId: Long?, needCameraCapture: Boolean): List<MediaBean> {
        val videos = ArrayList<MediaBean>()
        if (bucketId == null && needCameraCapture) {
            videos.add(defaultCapture)
        }
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Images.Media.SIZE,
        )
        // The bucket clause comes first, so the bucket id must be the first selection argument.
        val selection =
            if (bucketId != null) "$BUCKET_ID_COLUMN = ? AND $MEDIA_TYPE_SELECTION" else MEDIA_TYPE_SELECTION
        val selectionArgs =
            if (bucketId != null) arrayOf(
                bucketId.toString(),
                "video/mp4",
                "video/mov",
                "video/quicktime"
            ) else arrayOf("video/mp4", "video/mov", "video/quicktime")
        ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.contentResolver
            .safeQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                MediaStore.Video.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return@use

                val idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                val widthIndex = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
                val heightIndex = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
                val mimeTypeIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
                val durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                val sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                if (!isValidColumnIndex(idIndex) || !isValidColumnIndex(widthIndex) || !isValidColumnIndex(
                        heightIndex
                    )
                ) {
                    return@use
                }
                do {
                    runCatching {
                        val width = cursor.getInt(widthIndex)
                        val height = cursor.getInt(heightIndex)
                        val id = cursor.getLong(idIndex)
                        // The duration index is not validated. If the column is missing, the read
                        // fails and that row is reported and skipped.
                        val duration = cursor.getLong(durationIndex)
                        var mimeType = if (cursor.isNull(mimeTypeIndex)) {
                            null
                        } else {
                            cursor.getString(mimeTypeIndex)
                        } ?: ""
                        // quicktime and mov are both reported as "video/mov", so callers see a
                        // single MIME type for both.
                        if (mimeType == "video/quicktime") {
                            mimeType = "video/mov"
                        }
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        val size = cursor.getLong(sizeIndex)
                        videos.add(
                            MediaBean.Video(
                                mediaId = id,
                                uri = uri,
                                width = width,
                                height = height,
                                mineType =  mimeType,
                                size = size,
                                durationMs = duration,
                            )
                        )
                    }.onFailure { Ensure.reportThrowable(it) }
                } while (cursor.moveToNext())
            }
        return videos
    }

    /**
     * The bucket, id, size and MIME column constants use the Images names but also serve the video
     * queries.
     */
    private const val BUCKET_ID_COLUMN = MediaStore.Images.Media.BUCKET_ID
    private const val BUCKET_NAME_COLUMN = MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    private const val DURATION_COLUMN = MediaStore.Video.Media.DURATION
    private const val ID_COLUMN = MediaStore.Images.Media._ID
    private const val SIZE_COLUMN = MediaStore.Images.Media.SIZE
    private const val ORIENTATION_COLUMN = MediaStore.Images.Media.ORIENTATION
    private const val MEDIA_TYPE_COLUMN = MediaStore.Images.Media.MIME_TYPE
    private const val DATA_COLUMN = MediaStore.Images.Media.DATA

    /**
     * Three positional placeholders, so every caller passes exactly three MIME strings after any
     * bucket id. The size > 0 check leaves out zero-length entries. countMedia, getVideoBuckets
     * and getVideos all use this selection, which keeps their results consistent.
     */
    private const val MEDIA_TYPE_SELECTION = "$SIZE_COLUMN > 0 AND ($MEDIA_TYPE_COLUMN = ? or $MEDIA_TYPE_COLUMN = ? or $MEDIA_TYPE_COLUMN = ?)"
}
