package app.file

import java.io.File
import java.io.IOException
import java.io.InputStream

/** Writes streams into files. */
object FileStreamUtils {

    /**
     * Copies [input] into the file [name] under [dir] (made when missing); false when there is no
     * stream or the copy fails.
     */
    fun saveStream(input: InputStream?, dir: String, name: String): Boolean {
        if (input == null) return false
        return try {
            File(dir).mkdirs()
            File(dir, name).outputStream().use { input.copyTo(it) }
            true
        } catch (e: IOException) {
            false
        }
    }
}
