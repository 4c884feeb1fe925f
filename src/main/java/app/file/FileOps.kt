package app.file

import java.io.File

object FileOps {
    /** Writes [content] to the file at [path], after what it holds when [append] is set. */
    fun writeString(path: String, content: String, append: Boolean) {
        if (append) File(path).appendText(content) else File(path).writeText(content)
    }

    /** Deletes everything under the directory at [path]; the directory itself stays. */
    fun clearDirectory(path: String) {
        File(path).listFiles()?.forEach { it.deleteRecursively() }
    }
}
