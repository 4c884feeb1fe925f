/*
 * Single shared provider that forwards every lookup to a replaceable adapter, so the parser
 * reaches one instance while the app picks the real provider.
 */
package emoji

import android.content.Context
import android.graphics.drawable.Drawable

class EmojiProviderHolder private constructor() : EmojiProvider {

    /**
     * Must be assigned before the first lookup, or the lateinit access throws.
     */
    lateinit var adapter: EmojiProvider

    override fun loadDrawable(context: Context?, emojiText: String?): Drawable? {
        return adapter.loadDrawable(context, emojiText)
    }

    companion object {
        private var instance: EmojiProviderHolder? = null

        fun getInstance(): EmojiProviderHolder {
            if (instance == null) {
                synchronized(EmojiProviderHolder::class.java) {
                    if (instance == null) {
                        instance = EmojiProviderHolder()
                    }
                }
            }
            return instance!!
        }
    }
}
