/*
 * Contract mapping a bracketed token to a drawable, where null means no image.
 */
package emoji

import android.content.Context
import android.graphics.drawable.Drawable

interface EmojiProvider {

    fun loadDrawable(context: Context?, emojiText: String?): Drawable?
}
