package state

/**
 * LATEST posts every list to the main thread, where only the latest one is shown; BUFFER shows a
 * list set on the main thread at once.
 */
enum class ListMode {
    LATEST,
    BUFFER,
}
