/*
 * Counts how many bytes a slice of a string takes in UTF-8 without encoding it.
 */
package app.encoding

object Utf8Sizes {
    /**
     * 判断字符串中指定范围[beginIndex, endIndex)里的 UTF8 编码的字节长度
     */
    fun String.utf8Size(beginIndex: Int = 0, endIndex: Int = this.length): Long {
        var result = 0L
        // The bounds are checked first, so a bad range throws IllegalArgumentException before any
        // counting.
        require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
        require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
        require(endIndex <= this.length) { "endIndex > string.length: $endIndex > ${this.length}" }

        // Count the UTF-8 bytes each UTF-16 char (or surrogate pair) needs.
        var i = beginIndex
        while (i < endIndex) {
            val c = this[i].code

            when {
                c < 0x80 -> {
                    result++
                    i++
                }

                c < 0x800 -> {
                    result += 2
                    i++
                }

                // Other non-surrogate chars take three bytes, so "a€" gives 1 + 3 = 4.
                c < 0xd800 || c > 0xdfff -> {
                    result += 3
                    i++
                }

                else -> {
                    // The lookahead stops at endIndex, so a pair split by the end of the range
                    // counts its high half alone.
                    val lowSurrogate = (if (i + 1 < endIndex) this[i + 1] else null)?.code
                        ?: 0
                    // Surrogate Pair consumes 2 characters.
                    if (c > 0xdbff || lowSurrogate !in 0xdc00..0xdfff) {
                        // A lone low surrogate or an unpaired high surrogate counts as one byte.
                        result++
                        i++
                    } else {
                        result += 4
                        i += 2
                    }
                }
            }
        }

        return result
    }
}
