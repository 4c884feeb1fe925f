/*
 * Edits LinkSpan links in rich text. One method removes spans that touch a position, and the other
 * turns {url:key} placeholders into colored link text taken from an ext JSON object. Both report
 * any thrown exception through Ensure rather than throwing it.
 */
package app.chat.setting

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import app.diagnostics.Ensure
import app.res.ColorRes2
import com.bytedance.i18n.android.magellan.mux.text.span.LinkSpan
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import org.json.JSONObject

object LinkSpanHelper {
    /**
     * 删除指定位置的链接 span
     */
    fun removeLinkSpansAt(text: CharSequence?, start: Int) {
        runCatching {
            // Null or non-Spannable text fails this cast and is reported. Blank text returns
            // unchanged.
            val spannable = text as Spannable
            if (text.isBlank()) return
            spannable.getSpans(0, spannable.length, LinkSpan::class.java).forEach { span ->
                val spanStart = spannable.getSpanStart(span)
                val spanEnd = spannable.getSpanEnd(span)
                // Empty spans are always removed. Other spans are removed when start lies inside
                // them, ends included, so a span over 3..7 goes for start 3 or 7.
                if (spanStart == spanEnd ||
                    (spanStart < spanEnd && start in spanStart..spanEnd)
                ) {
                    spannable.removeSpan(span)
                }
            }
        }.onFailure { Ensure.reportThrowable(it) }
    }

    /**
     * 将文本中的 {url:xx} 占位符替换为链接文字
     */
    fun applyInlineLinks(context: Context, textSpan: SpannableStringBuilder, ext: JSONObject) {
        runCatching {
            val urlObj = runCatching { ext.get("url") as JSONObject }.getOrNull() ?: return
            val colorLink = MuxResourceUtils.resolveColorAttr(context, ColorRes2.linkColor)
                ?: Color.parseColor("#5245E5")

            // 匹配 {url:xx} 占位符，从后往前替换
            val matches = Regex("\\{url:\\w+\\}", RegexOption.IGNORE_CASE)
                .findAll(textSpan).toList().reversed()
            // Replacing from the last match backwards keeps the ranges of earlier matches valid
            // while text lengths change.
            for (match in matches) {
                // Strips the five-character "{url:" prefix and the closing brace, so "{url:shop}"
                // gives the key "shop". A key with no object is skipped, and empty content leaves
                // the placeholder as it is.
                val key = match.value.substring(5, match.value.length - 1)
                val name = urlObj.optJSONObject(key)?.optString("content") ?: continue
                if (!TextUtils.isEmpty(name)) {
                    textSpan.replace(match.range.first, match.range.last + 1, name)
                    // For "see {url:a}" with content "here", characters 4..10 become "here" and
                    // the span covers 4..8.
                    textSpan.setSpan(
                        LinkSpan(colorLink, match.value),
                        match.range.first,
                        match.range.first + name.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }.onFailure { Ensure.reportThrowable(it) }
    }
}
