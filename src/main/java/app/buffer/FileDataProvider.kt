/*
 * Serves a file on disk as a data source. It is available only while the path is a regular file,
 * never offers bytes, and serializes to JSON as its absolute path.
 */
package app.buffer

import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import java.io.File
import java.io.InputStream
import org.json.JSONObject

class FileDataProvider(private val file: File) : DataProvider() {
    override fun isAvailable() = file.isFile

    override fun getBytes(): ByteArray? {
        return null
    }

    override fun getFile(): File? {
        // Returns null when the path is missing or is a directory, matching isAvailable.
        return file.takeIf { it.isFile }
    }

    override fun openStream(): InputStream? {
        return PolarisFileInputStreamWrapper(file)
    }

    override fun getLength(): Int {
        return file.length().toInt()
    }

    override fun toJson(): JSONObject? {
        return JSONObject().put("file", file.absolutePath)
    }

    override fun toString(): String {
        return "FileDataProvider"
    }
}
