package spans

import android.text.SpannableStringBuilder

/**
 * Fills the named placeholders of a text ({{key}}, the form template.TextValidator fills for plain
 * text) with its values, keeping the spans of those that have them (a link stays clickable).
 */
object NamedTextFormatter {
    fun format(text: String, args: Map<String, CharSequence>): CharSequence {
        val result = SpannableStringBuilder(text)
        for ((key, value) in args) {
            val placeholder = "{{$key}}"
            var start = result.indexOf(placeholder)
            while (start >= 0) {
                result.replace(start, start + placeholder.length, value)
                start = result.indexOf(placeholder, start + value.length)
            }
        }
        return result
    }
}
