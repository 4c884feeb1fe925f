/*
 * Declares a suspending contract for loading and saving files by path and for reading event and
 * sample lists. Each operation is annotated with the StoreException subtype it may throw.
 */
package app.sdk.core

interface FileStore {
    /**
     * Load and save errors carry the failing path and the caller's allowRetry flag. The class is
     * sealed, so a when can cover all four cases.
     */
    sealed class StoreException : BaseException2() {
        class LoadFileError(
            val filePath: String,
            val allowRetry: Boolean,
        ) : StoreException()

        class SaveFileError(
            val filePath: String,
            val allowRetry: Boolean,
        ) : StoreException()

        class ReadEventsError : StoreException()

        class ReadSamplesError : StoreException()
    }

    @Throws(StoreException.LoadFileError::class)
    suspend fun loadFile(
        filePath: String,
        allowRetry: Boolean,
    ): FileDelta

    @Throws(StoreException.SaveFileError::class)
    suspend fun saveFile(
        filePath: String,
        allowRetry: Boolean,
    )

    @Throws(StoreException.ReadEventsError::class)
    suspend fun readEvents(events: List<String>): List<String>

    @Throws(StoreException.ReadSamplesError::class)
    suspend fun readSamples(samples: List<String>): List<String>
}
