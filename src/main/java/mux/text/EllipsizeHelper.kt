/*
 * Cuts a text view down to a given number of lines and appends a white, clickable "more" link;
 * clicking the link puts the full text back. The extension first sets the full content and builds
 * the link span. It then posts the trimming step, so the step runs after layout, when the line
 * count and widths are known.
 */
package mux.text

import app.agreement.AgreementTextProvider
import android.graphics.Color
import android.text.SpannableStringBuilder
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods

/**
 * fqName:mux.text.EllipsizeHelper
 */
object EllipsizeHelper {

    fun MuxTextView.ellipsize(maxLine: Int, content: String) {
        setViewText(this, content)

        movementMethod = MovementMethods
        val sb = LinkTextBuilder()
            .textSize(52)
            .textColor(Color.WHITE)
            .text(" ..." + AgreementTextProvider.moreText())
            .onClick {
                // Clicking replaces the trimmed text with the whole content, which drops the link.
                setViewText(this, content)
            }
            .build(context) as SpannableStringBuilder
        // Measure once the view has been laid out
        HandlerHook.viewPost(this) {
            appendEllipsisToLine(this, maxLine, content, sb)
        }
    }

    private fun setViewText(view: MuxTextView, content: String) {
        view.text = content
    }

    private fun appendEllipsisToLine(
        view: MuxTextView,
        maxLine: Int,
        content: String,
        ellipsize: SpannableStringBuilder
    ) {
        // Content that already fits is left whole, with no link.
        if (view.lineCount <= maxLine) return
        val viewWidth = view.width

        // Takes the character range of the last allowed line; maxLine 3 reads line index 2.
        val start = view.layout.getLineStart(maxLine - 1)
        var end = view.layout.getLineEnd(maxLine - 1)

        // Shortens that line two characters at a time until the line plus the link measures no
        // wider than the view.
        while (end >= start) {
            val lastLineText = content.substring(start, end)
            val validWidth = view.paint.measureText(lastLineText + ellipsize)
            if (validWidth <= viewWidth) break
            end -= 2
        }
        // Keeps everything before the cut point and puts the link span after it.
        view.text = SpannableStringBuilder()
            .append(content.substring(0, end))
            .append(ellipsize)
    }
}
