/*
 * Decides whether a file path or Uri lies inside the app's own storage. Paths are canonicalised so
 * symbolic links and dot segments cannot disguise the real location, and content Uris are checked
 * by opening them and resolving the descriptor's link under /proc/self/fd.
 */
package sandbox

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.IOException

object SandboxFileChecker {


    @Throws(IOException::class)
    private fun resolveCanonicalFile(file: File): File {
        return file.canonicalFile.canonicalFile
    }

    @JvmStatic
    @Throws(NullPointerException::class)
    fun isInSandbox(file: File, context: Context): Boolean {
        // The parent of the external files directory serves as the external root; the !! throws
        // NullPointerException when either value is null.
        val externalFilesDir = context.getExternalFilesDir(null)!!
        val parent = externalFilesDir.parent!!
        val externalSandboxRoot = File(parent).canonicalPath
        val internalSandboxRoot = File(context.applicationInfo.dataDir).canonicalPath
        val realPath = resolveCanonicalFile(file).canonicalPath

        // The appended separator stops sibling paths matching by prefix: with root
        // /data/user/0/pkg, /data/user/0/pkg2/x is rejected while /data/user/0/pkg/x is accepted.
        return realPath.startsWith(externalSandboxRoot + File.separator) or
                realPath.startsWith(internalSandboxRoot + File.separator)
    }

    @JvmStatic
    @Throws(NullPointerException::class)
    fun isFileInSandbox(fileName: String, context: Context): Boolean {
        return isInSandbox(File(fileName), context)
    }

    @JvmStatic
    @Throws(NullPointerException::class, IOException::class)
    fun isOutsideSandbox(uri: Uri, context: Context): Boolean {
        return if (uri.scheme == "file" && uri.path != null) {
            !isFileInSandbox(uri.path!!, context)
        } else if (uri.scheme == "content") {
            !isUriInSandbox(context, uri)
        } else {
            // Any other scheme, or a file Uri without a path, counts as outside.
            true
        }
    }


    @Throws(IOException::class)
    private fun isDescriptorInSandbox(context: Context, fileDescriptor: ParcelFileDescriptor?): Boolean {
        if (fileDescriptor == null) {
            throw IOException("File descriptor is null")
        }
        val fd = fileDescriptor.fd
        val fdPath = File("/proc/self/fd/$fd").canonicalPath
        var sandboxRoot = File(context.applicationInfo.dataDir).canonicalPath
        val separator = File.separator
        if (!sandboxRoot.endsWith(separator)) {
            sandboxRoot += separator
        }

        // Only the internal data directory is compared here, not the external root used for file
        // paths.
        return fdPath.startsWith(sandboxRoot)
    }

    @Throws(IOException::class)
    private fun isUriInSandbox(context: Context, uri: Uri): Boolean {
        return context.contentResolver.openFileDescriptor(uri, "r").use { isDescriptorInSandbox(context, it) }
    }
}
