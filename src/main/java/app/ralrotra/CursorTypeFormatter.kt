/*
 * Turns each cursor type it is given into its text, a colon, then the fixed value.
 */
package app.ralrotra

import com.bytedance.im.core.proto.CursorType

internal class CursorTypeFormatter(private val value: Long): Function1<CursorType, CharSequence> {
    override fun invoke(cursorType: CursorType): CharSequence {
        return "$cursorType:$value"
    }
}
