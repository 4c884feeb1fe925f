// Stand-in for the Gecko SDK's resource loader: finds a file of a downloaded package under the root directory (access key / channel / version / path), in the newest version of its channel.
package resloader

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

class GeckoResLoader(context: Context, accessKey: String, rootDir: File) {
    private val root = File(rootDir, accessKey)
    private val opened = mutableListOf<InputStream>()

    /** The access key's directory, which holds a directory per channel. */
    fun getRootDir(): String = root.path

    /** Whether [relativePath] (channel/path) is in the newest version of its channel. */
    fun load(relativePath: String): Boolean = fileOf(relativePath)?.isFile == true

    /** Opens [relativePath] (channel/path) in the newest version of its channel. */
    @Throws(FileNotFoundException::class)
    fun open(relativePath: String): InputStream {
        val file = fileOf(relativePath) ?: throw FileNotFoundException("channel no exist: $relativePath")
        return FileInputStream(file).also { synchronized(opened) { opened.add(it) } }
    }

    /** Closes the streams this loader opened. */
    fun release() {
        synchronized(opened) {
            opened.forEach { runCatching { it.close() } }
            opened.clear()
        }
    }

    /** The file of [relativePath] (channel/path) in the newest version of its channel; null without one. */
    fun fileOf(relativePath: String): File? {
        val path = relativePath.trimStart('/', File.separatorChar)
        val channel = path.substringBefore(File.separatorChar).substringBefore('/')
        val rest = path.substring(channel.length).trimStart('/', File.separatorChar)
        val version = File(root, channel).listFiles { f -> f.isDirectory && f.name.toLongOrNull() != null }
            ?.maxByOrNull { it.name.toLong() } ?: return null
        return File(version, rest)
    }
}
