/*
 * A process-wide emoji adapter that hands every drawable lookup to an inner adapter assigned
 * later; getInstance creates the single instance under a class lock, checking twice.
 */
package com.bytedance.ies.xelement.text.emoji

import android.content.Context
import android.graphics.drawable.Drawable
import emoji.EmojiAdapter

class LynxEmojiResHelper private constructor() : EmojiAdapter {
  lateinit var adapter: EmojiAdapter

  override fun getDrawable(context: Context?, emojiName: String?): Drawable? {
    // Calling this before adapter is assigned throws UninitializedPropertyAccessException.
    return adapter.getDrawable(context, emojiName)
  }

  companion object {
    private var instance: LynxEmojiResHelper? = null
    fun getInstance(): LynxEmojiResHelper {
      if (instance == null) {
        synchronized(LynxEmojiResHelper::class.java) {
          if (instance == null) {
            instance = LynxEmojiResHelper()
          }
        }
      }
      return instance!!
    }

  }
}
