/*
 * Two-state block flag where 0 means unblocked and 1 blocked.
 */
package app.chat.model2

enum class BlockStatus(private val value: Int) {
    UNBLOCK(0),
    BLOCK(1);
}
