/*
 * Lists paths below a directory through PolarisFileWrapper and returns an empty list when the path
 * is missing or is not a directory. listSubfolders walks the whole tree and returns files at any
 * depth, while listAllFolders returns only the direct child directories. In both, an empty
 * subfolders list turns name filtering off. Any throwable is logged and rethrown, wrapped together
 * with the path.
 */
package app.sdk.core

import com.bytedance.security.android.aopcheck.PolarisFileWrapper

class FileSystemLister : FolderLister {
    private val tag = FileSystemLister::class.simpleName

    @Throws(FolderLister.FolderListingFailure.FolderAccessError::class)
    override suspend fun listSubfolders(path: String, subfolders: List<String>): List<String> {
        return runCatching {
            val rootDir = PolarisFileWrapper(path)
            if (!rootDir.exists() || !rootDir.isDirectory) {
                emptyList()
            } else {
                // Names are matched exactly against the last path element, so subfolders ["a.txt"]
                // keeps both root/a.txt and root/x/y/a.txt.
                val subfoldersSet = subfolders.toHashSet()
                val list = rootDir.walkTopDown().filter {
                    it.isFile && (subfolders.isEmpty() || subfoldersSet.contains(it.name))
                }

                list.map { it.path }.toList()
            }
        }.onFailure {
            Logger2.logWarning("Error while listing the files under the folder path: $path", tag, it)
            throw FolderLister.FolderListingFailure.FolderAccessError(path, it)
        }.getOrThrow()
    }

    @Throws(FolderLister.FolderListingFailure.FolderListingError::class)
    override suspend fun listAllFolders(path: String, subfolders: List<String>): List<String> {
        return runCatching {
            PolarisFileWrapper(path).let { root ->
                if (!root.exists() || !root.isDirectory) {
                    emptyList()
                } else {
                    val subfoldersSet = subfolders.toHashSet()
                    // listFiles returns null on an I/O error, and the safe calls then turn that
                    // into an empty list rather than a failure.
                    root.listFiles()?.filter {
                        it.isDirectory && (subfolders.isEmpty() || subfoldersSet.contains(it.name))
                    }?.map {
                        it.path
                    }?.toList().orEmpty()
                }
            }
        }.onFailure {
            Logger2.logWarning("Error while listing the folders under the path: $path", tag, it)
            throw FolderLister.FolderListingFailure.FolderListingError(path, it)
        }.getOrThrow()
    }
}
