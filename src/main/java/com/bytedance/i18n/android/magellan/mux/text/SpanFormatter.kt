/*
 * Formats a template whose arguments are styled spannables, keeping each argument's character
 * styles in the result. Each argument is HTML-escaped and wrapped in a numbered custom tag. The
 * template is filled with String.format and parsed with HtmlCompat.fromHtml. SpanTagHandler then
 * copies each argument's CharacterStyle spans onto the parsed text when that argument's closing
 * tag is reached. Any failure is logged and returns the plain, unformatted template.
 */
package com.bytedance.i18n.android.magellan.mux.text

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle

import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

import org.xml.sax.XMLReader

import logging.Logger2

class SpanFormatter {

    companion object {

        /**
         * Formats a string resource with spannable arguments, keeping the
         * character styles of each argument in the result.
         */
        fun format(
            ctx: Context, @StringRes formatResId: Int,
            vararg textArgs: Spannable
        ): Spanned {
            // Resolves the resource to a string and defers to the String overload, so both
            // overloads share the same escaping and fallback.
            val template = ctx.getString(formatResId)
            return format(template, *textArgs)
        }

        fun format(
            formatString: String,
            vararg textArgs: Spannable
        ): Spanned {
            // HTML parsing treats newlines as whitespace, so they become explicit line breaks to
            // survive fromHtml.
            val template = formatString.replace("\n", "<br/>")
            return try {
                val args = Array(textArgs.size) { "" }
                textArgs.forEachIndexed { i, spannable: Spannable ->
                    args[i] = wrapSpanTag(Html.escapeHtml(spannable), i)
                }
                // For example, "Hi %1$s" with argument "Bob" becomes "Hi
                // <mux-span-0>Bob</mux-span-0>".
                val htmlTemplate = String.format(template, *args)
                HtmlCompat.fromHtml(htmlTemplate, HtmlCompat.FROM_HTML_MODE_COMPACT, null, SpanTagHandler(textArgs))
            } catch (e: Throwable) {
                // Any error from formatting or parsing lands here, for example too few arguments
                // for the placeholders.
                Logger2.error("format string error , please check your params $template $textArgs")
                // The fallback returns the template without the arguments substituted and without
                // any of their styles.
                SpannableStringBuilder(formatString)
            }
        }

        private fun wrapSpanTag(s: String, position: Int): String {
            return "<mux-span-$position>$s</mux-span-$position>"
        }

        class SpanTagHandler(private val rawTexts: Array<out Spannable>) : Html.TagHandler {
            override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
                if (tag.startsWith("mux-span-") && !opening) {
                    // For example, the tag "mux-span-12" splits on "-" and its last part gives
                    // index 12 into rawTexts.
                    val spanId = tag.split("-").last().toInt()
                    val rawText = rawTexts[spanId]

                    val spans = rawText.getSpans(0, rawText.length, CharacterStyle::class.java)
                    spans.forEach {
                        val start = rawText.getSpanStart(it)
                        val end = rawText.getSpanEnd(it)
                        // Only spans not yet in output are placed. Without this check, an argument
                        // used twice would have its span objects moved to the later occurrence.
                        if (output.getSpanStart(it) < 0) {
                            // For example, output "Hi Bob" (length 6) with raw "Bob" (length 3)
                            // gives 3, so a span over 0..3 lands on 3..6.
                            val lengthDiff = output.length - rawText.length // where the wrapped text starts in the output
                            output.setSpan(it, start + lengthDiff, end + lengthDiff, rawText.getSpanFlags(it))
                        }
                    }
                }
            }
        }
    }
}
