/*
 * Formats a positional pattern with styled arguments while keeping their character spans. format2
 * escapes each argument, wraps it in a tag named by its index, fills the pattern with
 * String.format and parses it as compact-mode HTML. IndexedSpanTagHandler copies each argument's
 * spans onto the parsed text when its closing tag is reached. formatResource, format and
 * formatHtml all end in format2.
 */
package mux.spans

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import app.diagnostics.Ensure
import org.xml.sax.XMLReader

class TextFormatter {
    companion object {
        private fun String.wrapInSpanTag(index: Int): String =
            "<mux-span-$index>$this</mux-span-$index>"

        /**
         * At a closing tag the output ends with that argument's text, so its spans move by output
         * length minus argument length.
         */
        class IndexedSpanTagHandler(private val rawSpans: Array<out Spannable>) : Html.TagHandler {
            override fun handleTag(
                opening: Boolean,
                tag: String,
                output: Editable,
                xmlReader: XMLReader
            ) {
                if (tag.startsWith("mux-span-") && !opening) {
                    // The index is the argument's position in format2's vararg, so tag mux-span-2
                    // reads the third argument.
                    val index = tag.split("-").last().toInt()
                    val placeholderText = rawSpans[index]
                    val spansInThePlaceholderText =
                        placeholderText.getSpans(0, placeholderText.length, CharacterStyle::class.java)
                    spansInThePlaceholderText.forEach {
                        val start = placeholderText.getSpanStart(it)
                        val end = placeholderText.getSpanEnd(it)
                        val flags = placeholderText.getSpanFlags(it)
                        // 避免多处使用相同参数重复添加ImageSpan
                        if (output.getSpanStart(it) < 0) {
                            // output为html格式化后的 此时内容指向目标output的string 需要做下具体的长度适配
                            val processedStart = start + (output.length - placeholderText.length)
                            // Example: pattern "Pay %1$s now" and argument "$5" bold at 0..2; at
                            // the closing tag the output is "Pay $5" (6), so bold lands at 4..6.
                            val processedEnd = end + (output.length - placeholderText.length)
                            output.setSpan(it, processedStart, processedEnd, flags)
                        }
                    }
                }
            }
        }

        fun formatResource(ctx: Context, @StringRes resId: Int, vararg args: Spannable): Spanned {
            val renderText = ctx.getString(resId)
            return format2(renderText, *args)
        }

        /** The callers' name for format2. */
        fun format(format: String, vararg args: Spannable): Spanned = format2(format, *args)

        /** format2 for a pattern that already holds HTML markup such as <br>. */
        fun formatHtml(format: String, vararg args: Spannable): Spanned = format2(format, *args)

        fun format2(format: String, vararg args: Spannable): Spanned {
            // Newlines become breaks before parsing, since the HTML parser treats a raw newline as
            // whitespace.
            val formatText = format.replace("\n", "<br/>")
            return runCatching {
                val argsTag = args.mapIndexed { i, arg -> Html.escapeHtml(arg).wrapInSpanTag(i) }.toTypedArray()
                HtmlCompat.fromHtml(
                    formatText.format(*argsTag),
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                    null,
                    IndexedSpanTagHandler(args)
                )
            }.onFailure {
                Ensure.ensureNotReachHere("format string error , please check your params $formatText $args")
            }.getOrElse {
                // The fallback is the untouched pattern: newlines kept, no arguments filled, no
                // spans.
                SpannableStringBuilder(format)
            }
        }
    }
}
