/*
 * Downloads an image from a URL into a temporary file on the IO dispatcher and keeps one file per
 * URL in a synchronized, insertion-ordered map. downloadImage reuses a cached file only if
 * MediaInfoUtil can still read image info from it. Otherwise it runs downloadInner and turns any
 * thrown error into null. downloadInner returns null when there is no network or no temp file, and
 * caches the file only when the download call returns true.
 */
package app.gallery

import android.net.Uri
import app.compat.CompatHelper
import chooser.ChooserFiles
import executor.ExecutorDispatchers
import kotlinx.coroutines.withContext
import media.info.MediaInfoUtil
import network.NetworkUtils
import app.registry.ServiceLocator
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.LinkedHashMap

object ImageUtils {
    /**
     * Keyed by URL; an entry is written only after a successful download, so a later success for
     * the same URL overwrites it.
     */
    private val fileCache: MutableMap<String, File> = Collections.synchronizedMap(LinkedHashMap())

    suspend fun downloadImage(url: String): File? {
        val file = fileCache[url]
        if (file != null) {
            // A cached file is only reused while it can still be read as an image
            val info = runCatching {
                MediaInfoUtil.imageInfoFromUri(Uri.fromFile(file))
            }.getOrNull()
            if (info != null) {
                return fileCache[url]
            }
        }
        // Callers only ever see a File or null, since runCatching swallows every exception from
        // the download path.
        return runCatching {
            downloadInner(url)
        }.getOrNull()
    }

    private suspend fun downloadInner(url: String): File? = withContext(ExecutorDispatchers.io()) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return@withContext null
        }
        // If no temp file can be created, the result is null before any download is attempted.
        val outputFile = ChooserFiles.createImageTempFile("*") ?: return@withContext null
        try {
            val task = ServiceLocator.download(
                -1, url, outputFile.parent, "", outputFile.name,
                { process, extra -> processDownload(process, extra) },
                "key", null, null, null, null
            )
            if (task) {
                fileCache[url] = outputFile
                return@withContext outputFile
            }
        } catch (ioException: IOException) {
            CompatHelper.logPlain("downloadImage", "exception $ioException")
        } catch (throwable: Throwable) {
            CompatHelper.logPlain("downloadImage", "throwable $throwable")
        }
        return@withContext null
    }

    private fun processDownload(process: Int, extra: String?) {
        // Progress is not tracked for image downloads
    }
}
