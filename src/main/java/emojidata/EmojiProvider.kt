package emojidata

/** The emoji that the chat keyboard's emoji panel offers by default: the Unicode emoticons block (U+1F600 to U+1F64F). */
object EmojiProvider {
    fun defaultEmojiList(): List<String> = (0x1F600..0x1F64F).map { String(Character.toChars(it)) }
}
