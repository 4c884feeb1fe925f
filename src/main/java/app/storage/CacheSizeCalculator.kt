/*
 * Measures disk usage in bytes under the app's files directory, either the whole directory or only
 * the network_keva repository beneath it, by walking the tree recursively.
 */
package app.storage

import androidx.annotation.WorkerThread
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.registry.ServiceRegistry
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.File

object CacheSizeCalculator {
    @WorkerThread
    fun getFilesDirSize(): Long = sizeOf(
        ServiceRegistry
            .first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
            .getContext()
            .filesDir
    )

    @WorkerThread
    fun getKevaSize(): Long = sizeOf(
        PolarisFileWrapper(
            ServiceRegistry
                .first(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                )
                .getContext()
                .filesDir,
            "/keva/repo/network_keva"
        )
    )

    /**
     * A file counts its length; a missing, unreadable or empty directory counts 0; otherwise
     * children are summed, so files of 100 and 250 bytes plus an empty folder give 350.
     */
    private fun sizeOf(file: File): Long {
        if (file.isFile) return file.length()
        val files = file.listFiles()
        if (files.isNullOrEmpty()) return 0
        return files.map { sizeOf(it) }.reduce(Long::plus)
    }
}
