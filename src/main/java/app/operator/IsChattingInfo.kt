/*
 * Carries whether a chat is active together with a reason string.
 */
package app.operator

data class IsChattingInfo(
    val isChatting: Boolean,
    val reason: String,
)
