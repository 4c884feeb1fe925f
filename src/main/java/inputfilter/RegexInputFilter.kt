package inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects an input (typed or pasted) that holds any character [regex] matches: the whole
 * inserted text is dropped, as the app's other character filters do.
 */
class RegexInputFilter(private val regex: Regex) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? =
        if (regex.containsMatchIn(source.subSequence(start, end))) "" else null

    companion object {
        /** Chinese characters, which the address fields don't take. */
        fun firstRegex(): Regex = Regex("[\\u4e00-\\u9fa5]")

        /** Emoji and other characters outside the basic plane (surrogate pairs). */
        fun secondRegex(): Regex = Regex("[\\uD800-\\uDFFF\\x{10000}-\\x{10FFFF}]")

        /** The selling-point editor's rules: Chinese characters, emoji, and control characters. */
        val ruleA: Regex get() = firstRegex()
        val ruleB: Regex get() = secondRegex()
        val ruleC: Regex get() = Regex("[\\p{Cntrl}&&[^\\n]]")
    }
}
