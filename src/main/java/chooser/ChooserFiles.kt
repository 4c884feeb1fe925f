/*
 * Creates uniquely named temporary image and video files and copies content from a Uri into one.
 * The shared counter and a second-resolution timestamp form each file prefix, and
 * File.createTempFile adds random characters before the suffix, so names stay distinct even within
 * one second. On Android N and later the files go to the app's external Pictures directory, and on
 * older versions to the public Pictures directory. Failures are reported or logged and turned into
 * a null return rather than thrown.
 */
package chooser

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.file.FileStreamUtils
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import app.compat.MediaStoreHelper
import fileutils.FileProviderHelper

object ChooserFiles {
    /**
     * Shared by all three creators and atomic, so concurrent callers never receive the same
     * sequence number in a prefix.
     */
    private val counter = AtomicInteger(1)

    /**
     * Creates the destination file first, then streams the Uri's content into it and returns its
     * absolute path; null means the file could not be created, the save reported failure, or a
     * throwable occurred while opening or copying.
     */
    fun copyUriToTempFile(uri: Uri, suffix: String): String? {
        val fileDescriptor = createImageTempFile(suffix)
        if (fileDescriptor == null) {
            CompatHelper.logDebug("FileUtils", "copyFile() createTempFile fail")
            return null
        }
        val context = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context

        return try {
            // use closes the input stream whether the save succeeds, fails or throws.
            MediaStoreHelper.openInputStream(context.contentResolver, uri).use { inputStream ->
                if (FileStreamUtils.saveStream(inputStream, fileDescriptor.parent, fileDescriptor.name)) {
                    fileDescriptor.absolutePath
                } else {
                    CompatHelper.logDebug("FileUtils", "copyFile() saveInputStream fail")
                    null
                }
            }
        } catch (e: Throwable) {
            CompatHelper.logDebugThrowable("FileUtils", "copyFile fail uri = $uri", e)
            null
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun createImageTempFile(suffix: String): File? {
        val format = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // With the counter at 1, the prefix is s_image_chooser_, then the yyyyMMdd_HHmmss
        // timestamp, then _1_, and the next call anywhere in the object uses 2.
        val prefix = "s_image_chooser_${format}_${counter.getAndIncrement()}_"
        val storageDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val context = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
            FileProviderHelper.getExternalFilesDir(context, Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        return try {
            // A null directory yields null without attempting to create a file.
            if (storageDir != null) {
                File.createTempFile(prefix, suffix, storageDir)
            } else {
                null
            }
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            null
        } catch (e: IOException) {
            Ensure.reportThrowable(e)
            null
        } catch (e: SecurityException) {
            Ensure.reportThrowable(e)
            null
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun createImageTempFileIn(desDir: String, suffix: String): File? {
        val format = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val prefix = "s_image_chooser_${format}_${counter.getAndIncrement()}_"
        // The target directory is created with its parents when missing; if that fails,
        // createTempFile throws IOException, which is reported and becomes null.
        val storageDir = PolarisFileWrapper(desDir)
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        return try {
            File.createTempFile(prefix, suffix, storageDir)
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            null
        } catch (e: IOException) {
            Ensure.reportThrowable(e)
            null
        } catch (e: SecurityException) {
            Ensure.reportThrowable(e)
            null
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun createVideoTempFile(suffix: String): File? {
        val format = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val prefix = "s_video_chooser_${format}_${counter.getAndIncrement()}_"
        val storageDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val context = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context
            FileProviderHelper.getExternalFilesDir(context, Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        return try {
            if (storageDir != null) {
                File.createTempFile(prefix, suffix, storageDir)
            } else {
                null
            }
        } catch (e: IllegalArgumentException) {
            Ensure.reportThrowable(e)
            null
        } catch (e: IOException) {
            Ensure.reportThrowable(e)
            null
        } catch (e: SecurityException) {
            Ensure.reportThrowable(e)
            null
        }
    }
}
