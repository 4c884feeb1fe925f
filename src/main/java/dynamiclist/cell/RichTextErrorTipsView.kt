/*
 * Error tips bar that renders an ErrorTipsCellVO. setData sets the icon and background, then shows
 * either the rich title or a rich text. buildRichText turns a RichText into a Spanned: it builds
 * one clickable link span per style text and formats those spans into the original text. Each link
 * opens its style text's action through the router, in this view's context.
 */
package dynamiclist.cell

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import app.cell.ErrorTipsCellVO
import app.section.DataHost
import resources.ColorResources
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxErrorTipsView
import com.bytedance.router.SmartRouter
import common.RichText
import common.StyleText
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import ui.touch.ColorResolver

class RichTextErrorTipsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MuxErrorTipsView(context, attrs, defStyleAttr), DataHost<ErrorTipsCellVO> {

    override fun setData(cell: ErrorTipsCellVO?) {
        if (cell == null) {
            return
        }
        setErrorIcon(cell.iconUrls)
        // A background color that fails to parse falls back to 0.
        setBackgroundDrawable(ColorResolver.parseColor(cell.backgroundColor, context) ?: 0)
        // richTitle wins over richText. With neither set, only the icon and background change, and
        // any earlier text stays as it was.
        if (cell.richTitle != null) {
            showRichText(cell.richTitle, true)
        } else if (cell.richText != null) {
            setErrorTextColor(ColorResolver.parseColor(cell.richText.originTextColor, context) ?: 0)
            setErrorText(buildRichText(cell.richText))
        }
    }

    private fun buildRichText(richText: RichText?): Spanned {
        if (richText == null) {
            return SpannableStringBuilder("")
        }
        // Without style texts the original text is shown plain, with no links.
        if (richText.styleTexts.isEmpty()) {
            return SpannableStringBuilder(richText.originText)
        }

        // Each styled part becomes a clickable span that opens its route
        val args = richText.styleTexts.map { styleText ->
            LinkTextBuilder()
                .withText(styleText.text)
                .withTextSize(62)
                .withClickAction { openTextRoute(this, styleText) }
                .withTextColor(ColorResolver.parseColor(styleText.color, context) ?: ColorResources.defaultColor)
                .build(context) as SpannableStringBuilder
        }.toTypedArray()

        return TextFormatter.format(richText.originText, *args)
    }

    private fun openTextRoute(view: RichTextErrorTipsView, styleText: StyleText) {
        SmartRouter.buildRoute(view.context, styleText.action).open()
    }
}
