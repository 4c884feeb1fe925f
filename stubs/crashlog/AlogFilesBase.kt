// Stand-in for the crash SDK's choice of log files to upload with a crash: the log folder's files written up to the crash, newest first.
package crashlog

import java.io.File

open class AlogFilesBase {
    open fun getUploadAlogFiles(alogFilesDir: String?, crashTs: Long): MutableList<String> {
        val files = alogFilesDir?.let { File(it).listFiles() } ?: return mutableListOf()
        return files.filter { it.isFile && it.lastModified() <= crashTs }
            .sortedByDescending { it.lastModified() }
            .map { it.path }
            .toMutableList()
    }
}
