package filestore

import android.graphics.Bitmap
import android.net.Uri
import app.registry.ServiceRegistry
import chooser.ChooserFiles
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import image.utils.ImageUtil
import java.io.File

/** Files that the cropper hands to its image tools. */
object CropFileStore {

    /**
     * The image at [uri] turned upright by [orientation] and saved as a new file in [dir] with
     * [extension] (".png", ".webp" or ".jpg"); null when it can't be read or written.
     */
    fun createOutputFile(uri: Uri, orientation: Int, dir: String, extension: String): File? {
        val resolver = ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.contentResolver
        val bitmap = ImageUtil.decodeSampledBitmap(resolver, uri, 1, orientation) ?: return null
        val file = ChooserFiles.createImageTempFileIn(dir, extension) ?: return null
        val format = when (extension) {
            ".png" -> Bitmap.CompressFormat.PNG
            ".webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        val written = runCatching {
            PolarisFileOutputStreamWrapper(file).use { bitmap.compress(format, 100, it) }
        }.getOrDefault(false)
        return if (written) file else null.also { file.delete() }
    }
}
