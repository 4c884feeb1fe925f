/*
 * Provider that recognizes no tokens, so the parser leaves all text unchanged.
 */
package emoji

import android.content.Context
import android.graphics.drawable.Drawable

class EmptyEmojiProvider : EmojiProvider {

    override fun loadDrawable(context: Context?, emojiText: String?): Drawable? {
        return null
    }
}
