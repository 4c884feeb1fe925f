package app.agreement

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import spans.NamedTextFormatter
import mux.spans.TextFormatter
import template.TextValidator

object SpannableFormatter {

    /**
     * Only when some argument is Spanned does formatting go through TextFormatter, with
     * non-Spannable arguments wrapped as builders (text as is, others from their toString) so every argument is
     * Spannable; otherwise plain String.format is used and no spans survive.
     */
    fun formatWithSpans(text: String, vararg args: Any): CharSequence {
        return if (containsSpanned(args.toList())) {
            TextFormatter.format(text, *args.map { if (it is Spannable) it else SpannableStringBuilder(it as? CharSequence ?: it.toString()) }.toTypedArray())
        } else {
            String.format(text, *args)
        }
    }

    /**
     * Same split as formatWithSpans for named placeholders: any Spanned value routes all values
     * through NamedTextFormatter, wrapping the rest; else TextValidator formats plain text.
     */
    fun formatWithNamedSpans(text: String, args: Map<String, CharSequence>): CharSequence {
        return if (containsSpanned(args.values.toList())) {
            NamedTextFormatter.format(text, args.entries.associate { (key, value) -> key to (if (value is Spanned) value else SpannableStringBuilder(value)) })
        } else {
            with(TextValidator) { text.render(args) }
        }
    }

    /**
     * True if at least one element is Spanned; an empty list gives false.
     */
    fun containsSpanned(args: List<Any>): Boolean {
        return args.find { it is Spanned } != null
    }
}
