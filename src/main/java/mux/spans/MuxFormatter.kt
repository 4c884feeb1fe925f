/*
 * Fills a named-placeholder pattern with styled arguments and keeps their styling. Each argument
 * is escaped and wrapped in a tag carrying its key, TextUtils.render puts them into the pattern,
 * HtmlCompat parses the result, and RawTextTagHandler copies the argument's spans on at each
 * closing tag. On failure the pattern comes back unstyled.
 */
package mux.spans

import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import androidx.core.text.HtmlCompat
import app.diagnostics.Ensure
import app.template.TextUtils
import org.xml.sax.XMLReader

object MuxFormatter {
    /** The callers' name for this object. */
    @JvmStatic
    val instance: MuxFormatter get() = this

    private fun String.wrapInSpanTag(index: String): String = "<mux-span-$index>$this</mux-span-$index>"

    fun format(format: String, args: Map<String, Spanned>): Spanned {
        return runCatching {
            // Escaping &, < and > keeps argument text literal, so it parses back to its own length
            // and the span offsets still fit.
            val formatArgs = args.mapValues { (key, value) ->
                value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").wrapInSpanTag(key)
            }
            val withBrLinePlaceholder = TextUtils.render(format, formatArgs).replace("\n", "<br>")
            // Flags 0 is the legacy HTML mode; the handler receives the mux-span tags the parser
            // does not know itself.
            val renderedText = HtmlCompat.fromHtml(withBrLinePlaceholder, 0, null, RawTextTagHandler(args))
            renderedText
        }.onFailure {
            Ensure.ensureNotReachHere("format string error , please check your params $format $args")
        }.getOrElse {
            SpannableStringBuilder(format)
        }
    }

    class RawTextTagHandler(private val rawTexts: Map<String, Spanned>) : Html.TagHandler {
        override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
            // The key is the text after the tag's last dash; a key missing from the map throws,
            // which the runCatching in format turns into the fallback.
            if (tag.startsWith("mux-span-") && !opening) {
                val name = tag.split("-").last()
                val rawText = rawTexts[name]!!
                val spansInThePlaceholderText = rawText.getSpans(0, rawText.length, CharacterStyle::class.java)
                spansInThePlaceholderText.forEach {
                    val start = rawText.getSpanStart(it)
                    val end = rawText.getSpanEnd(it)
                    val flags = rawText.getSpanFlags(it)
                    // 避免多处使用相同参数重复添加 ImageSpan
                    if (output.getSpanStart(it) < 0) {
                        // output 为html格式化后的 此时内容指向目标 output 的 string 需要做下具体的长度适配
                        val processedStart = start + (output.length - rawText.length)
                        // At the closing tag the output ends with the argument's text, so the
                        // shift is output length minus argument length; e.g. output "Hi Bob" (6)
                        // and argument "Bob" (3) move a span at 0..3 to 3..6.
                        val processedEnd = end + (output.length - rawText.length)
                        output.setSpan(it, processedStart, processedEnd, flags)
                    }
                }
            }
        }
    }
}
