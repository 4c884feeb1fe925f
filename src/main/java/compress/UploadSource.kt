/*
 * Describes media to prepare for upload, either an image or a video, each with its own compression
 * targets.
 */
package compress

import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings

sealed class UploadSource {
    /**
     * uri and bitmap both default to null; quality and max pixel defaults are read from
     * IUploadOptABSettings.getConfig4() on each construction that omits them, and targetFormat has
     * no default.
     */
    data class Image(
        val uri: Uri? = null,
        val bitmap: Bitmap? = null,
        val targetQuality: Int = IUploadOptABSettings.getConfig4().pictureCompressQuality,
        val orientation: Int = 0,
        val targetFormat: Bitmap.CompressFormat?,
        val maxCompressPixel: Int = IUploadOptABSettings.getConfig4().pictureCompressMaxPixel
    ) : UploadSource()

    /**
     * Every video field is required, with no defaults.
     */
    data class Video(
        val uri: Uri,
        val maxWidth: Int,
        val maxHeight: Int,
        val targetBitRate: Long,
        val targetFrameRate: Int,
        val suffix: String
    ) : UploadSource()
}
