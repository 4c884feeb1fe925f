/*
 * Replacement modes coded 1 for direct replace and 2 for REQ_STARLING.
 */
package app.chat.model2

enum class ReplaceMode(private val value: Int) {
    DIRECT_REPLACE(1),
    REQ_STARLING(2);
}
