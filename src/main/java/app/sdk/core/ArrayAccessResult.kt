package app.sdk.core

/**
 * Says whether a path step indexes an array; index is null otherwise.
 */
internal data class ArrayAccessResult(
    val isArrayAccess: Boolean,
    val index: Int?
)
