package app.sdk.core

/**
 * A tracked crash-log file or folder as it stands against its last tracked time: its state, and
 * a file's content when it exists.
 */
data class FileDelta(
    val path: String,
    val operationType: DeltaState,
    val isFolder: Boolean,
    val content: ByteArray?,
)

enum class DeltaState {
    NOT_CREATED,
    CREATED,
    MODIFIED,
    UNCHANGED,
    DELETED,
}
