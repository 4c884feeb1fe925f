package storage

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import java.io.File

/** The gallery's working folder (crop outputs, matting results): "gallery" under the app's cache directory. */
object GalleryPaths {
    fun cachePath(): String {
        val context = ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        return File(context.cacheDir, "gallery").apply { mkdirs() }.absolutePath
    }
}
