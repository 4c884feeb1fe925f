/*
 * Gathers character and pinyin helpers on a companion object that itself implements the interface,
 * so callers use them as ICharacterUtils.method without creating an instance. Most helpers pass
 * their arguments straight to CharacterUtils and return its result. Only the English-letter check
 * is computed here.
 */
package com.bytedance.ugc.www.util.string

import com.ss.android.ugc.aweme.utils.CharacterUtils

interface ICharacterUtils {
    companion object : ICharacterUtils {
        fun convertPinyinToHanzi(pinyin: String?, option1: String?, option2: String?, option3: String?): String? {
            return CharacterUtils.convertPinyinToHanzi(pinyin, option1, option2, option3)
        }

        fun getInitialLetter(name: String?, isTraditionalSort: Boolean): String {
            return CharacterUtils.getInitialLetter(name, isTraditionalSort)
        }

        fun hanziToPinyin(str: String?): String {
            return CharacterUtils.hanziToPinyin(str)
        }

        fun hanziToPinyinInitial(str: String?): String {
            return CharacterUtils.hanziToPinyinInitial(str)
        }

        fun isChinese(c: Char): Boolean {
            return CharacterUtils.isChinese(c)
        }

        fun isEmojiCharacterFirst(str: String): Boolean {
            return CharacterUtils.isEmojiCharacterFirst(str)
        }

        fun isEnglishLetter(c: Char): Boolean {
            // Only ASCII letters pass, so an accented letter such as 'é' returns false, as do
            // digits.
            return (c in 'A'..'Z') || (c in 'a'..'z')
        }

        fun isSymbol(c: Char): Boolean {
            return CharacterUtils.isSymbol(c)
        }
    }

}
