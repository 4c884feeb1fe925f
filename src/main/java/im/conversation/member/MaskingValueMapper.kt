/*
 * Maps any input string to the same placeholder "?", ignoring its content.
 */
package im.conversation.member

internal object MaskingValueMapper : (String) -> CharSequence {
    override fun invoke(p1: String): CharSequence = "?"
}
