/*
 * Suspending contract for listing folders, either from a path with an optional file list or from a
 * root plus its subfolders, each returning a list of strings. Failures are thrown as one of two
 * FolderListingFailure subclasses carrying the path and the underlying throwable.
 */
package app.sdk.core

interface FolderLister {
    @Throws(FolderListingFailure.FolderAccessError::class)
    suspend fun listAllFolders(folderPath: String, files: List<String> = emptyList()): List<String>

    @Throws(FolderListingFailure.FolderListingError::class)
    suspend fun listSubfolders(rootFolder: String, subfolders: List<String>): List<String>

    sealed class FolderListingFailure(
        val path: String,
        val throwable: Throwable,
    ) : BaseException2() {
        class FolderAccessError(
            path: String,
            throwable: Throwable
        ) : FolderListingFailure(path, throwable)

        class FolderListingError(
            path: String,
            throwable: Throwable
        ) : FolderListingFailure(path, throwable)
    }
}
