/*
 * Deletion flag where 0 means available and 1 means deleted.
 */
package app.chat.model2

enum class DeletionState(private val value: Int) {
    Available(0),
    Deleted(1);
}
