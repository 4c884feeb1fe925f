package ro0

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.InputStream
import java.io.OutputStream

/** File steps of the bridge's media methods: copying a stream, deleting a file, saving to the album. */
object MediaFileHelper {

    /** Copies [ins] to [os] and closes both. */
    fun copyStream(ins: InputStream, os: OutputStream) {
        ins.use { input -> os.use { output -> input.copyTo(output) } }
    }

    /** Deletes the file at [filePath]; false when there was none or it couldn't be deleted. */
    fun deleteFile(filePath: String): Boolean = runCatching { PolarisFileWrapper(filePath).delete() }.getOrDefault(false)

    /**
     * Adds the file at [filePath] to the media store as an image (Pictures) or, otherwise, a video
     * (Movies), under the file's own name and the MIME type its extension names, and copies its
     * bytes in. Returns the new entry's uri; throws when the store refuses the entry.
     */
    fun saveToAlbum(context: Context, filePath: String, isImage: Boolean): Uri {
        val file = PolarisFileWrapper(filePath)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            ?: if (isImage) "image/*" else "video/*"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES
                )
            }
        }
        val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        val uri = resolver.insert(collection, values) ?: throw IllegalStateException("media store refused $filePath")
        val out = resolver.openOutputStream(uri) ?: throw IllegalStateException("can't write $uri")
        val ins = try {
            PolarisFileInputStreamWrapper(file)
        } catch (e: Exception) {
            out.close()
            resolver.delete(uri, null, null)
            throw e
        }
        copyStream(ins, out)
        return uri
    }
}
