package nd

import java.io.File

object FileUtils {
    /** Deletes the file or directory at path, with everything under it; a missing path is left alone. */
    @JvmStatic
    fun delete(path: String) {
        File(path).deleteRecursively()
    }
}
