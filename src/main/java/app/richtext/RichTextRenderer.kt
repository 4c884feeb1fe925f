/*
 * Renders rich text into a MuxTextView: each style segment becomes a styled span that can be
 * clicked, and the segments are put into the origin text either by position or by placeholder key.
 * setRichText applies the base text color and font to the view, then builds and sets the text.
 * setRichTexts joins several rich texts with default options and leaves the view's color and font
 * alone. A click goes to the given ActionListener or, without one, opens the action as a route,
 * then sends a click track event when the segment has a track name. render, renderRichTexts,
 * bindText and the extension setRichText only forward to these two methods.
 */
package app.richtext

import analytics.events.TrackUtils
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import app.diagnostics.Ensure
import app.ids.IconResources
import dimension.DimensionUtils
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.appendWithSpan
import com.bytedance.router.SmartRouter as Router
import common.RichText
import common.StyleText
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.MuxFormatter
import mux.spans.TextFormatter
import ui.drawable2.MuxIconBuilder
import ui.drawable2.MuxIconFactory
import ui.touch.ColorResolver

object RichTextRenderer {

    /**
     * Builds one segment's span from its text, its parsed color (0 when parsing gives null), an
     * optional font and an underline style (0 when missing), plus a click handler when the segment
     * has an action.
     */
    private fun buildStyledText(
        view: MuxTextView,
        styleText: StyleText,
        needActionIcon: Boolean,
        listener: ActionListener?,
    ): SpannableStringBuilder {
        val builder = LinkTextBuilder()
            .setText(styleText.text)
            .setColorInt(ColorResolver.parseColor(styleText.color, view.context) ?: 0)

        resolveFontId(styleText.font)?.apply { builder.setFont(this) }

        builder.setUnderLineStyle(styleText.underlineStyle ?: 0)

        // styledText holds the action string, not text; it is non-null only when the segment has
        // an action, and only then is the link movement method installed so the view's spans
        // receive clicks.
        val styledText = styleText.action?.apply {
            view.movementMethod = MovementMethods.instance
            builder.setOnClick {
                onSpanClick(listener, styleText, view, this)
            }
        }

        val rich = builder.build(view.context) as SpannableStringBuilder
        rich.appendWithSpan("", LeadingMarginSpan.Standard(8, 8))

        // The trailing icon is added only to clickable segments, and it is tinted with the
        // segment's own color.
        if (needActionIcon && styledText != null) {
            val icon =
                buildIcon(ColorResolver.parseColor(styleText.color, view.context) ?: 0)
            rich.appendWithSpan(" ", icon.toAlignedDrawable(view.context))
        }

        return rich
    }

    /**
     * A listener, when present, fully replaces routing; tracking runs in both cases.
     */
    private fun onSpanClick(
        listener: ActionListener?,
        text: StyleText,
        view: MuxTextView,
        action: String,
    ) {
        if (listener != null) {
            listener.onAction(action)
        } else {
            Router.buildRoute(view.context, action).open()
        }
        if (text.trackName != null) {
            TrackUtils.trackClick(view, text.trackName ?: "")
        }
    }

    /**
     * Missing or empty segments give the plain origin text. If no segment has a placeholder key,
     * all segments go to TextFormatter by position; otherwise they go to MuxFormatter keyed by
     * placeholder, and keyless ones are dropped after an ensure report.
     */
    private fun buildRichText(
        view: MuxTextView,
        richText: RichText,
        needActionIcon: Boolean = false,
        listener: ActionListener? = null,
    ): CharSequence {
        val styleTexts = richText.styleTexts
        if (styleTexts.isNullOrEmpty()) {
            return SpannableStringBuilder(richText.originText)
        }

        // A leading "*" is added before formatting and cut off from the result.
        val rich = richText.styleTexts?.firstOrNull { !it.placeholderKey.isNullOrEmpty() } ?: run {
            // This return leaves buildRichText from inside run, so the keyed branch below is
            // reached only when some segment has a placeholder key.
            return TextFormatter.format(
                "*" + richText.originText,
                *styleTexts.map { buildStyledText(view, it, needActionIcon, listener) }.toTypedArray()
            ).run {
                // subSequence(1, length) drops the single leading character; for example, a
                // formatted result of length 7 keeps indexes 1 to 6.
                subSequence(1, length)
            }
        }

        return MuxFormatter.instance.format("*" + richText.originText, styleTexts.mapNotNull { styleText ->
            val placeholderKey = styleText.placeholderKey
            if (placeholderKey.isNullOrEmpty()) {
                Ensure.ensureNotReachHere("rich text has empty placeholder key")
                null
            } else {
                placeholderKey to buildStyledText(view, styleText, needActionIcon, listener)
            }
        }.toMap()).run {
            subSequence(1, length)
        }
    }

    /**
     * The argument is used as the icon's tint color int.
     */
    private fun buildIcon(colorRes: Int): MuxIconBuilder {
        return MuxIconFactory.createIconBuilder {
            configureIcon(colorRes, this)
        }
    }

    private fun configureIcon(
        colorInt: Int,
        muxIcon: MuxIconBuilder,
    ) {
        muxIcon.setIconRes(IconResources.actionIcon)
        // Width and height are both 16dp converted with the system display metrics; at density 2.0
        // this gives 32 px.
        muxIcon.setWidth(
            DimensionUtils.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16F,
                    Resources.getSystem().displayMetrics
                )
            )
        )
        muxIcon.setHeight(
            DimensionUtils.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16F,
                    Resources.getSystem().displayMetrics
                )
            )
        )
        muxIcon.setTintColor(colorInt)
    }

    fun setRichText(
        view: MuxTextView,
        richText: RichText,
        needActionIcon: Boolean = false,
        listener: ActionListener? = null,
    ) {
        // Color and font are applied only when they parse or resolve; otherwise the view keeps its
        // current values.
        ColorResolver.parseColor(richText.originTextColor, view.context)?.apply {
            view.setTextColor(this)
        }
        resolveFontId(richText.font)?.apply {
            view.setMuxFont(this)
        }
        view.text = buildRichText(view, richText, needActionIcon, listener)
    }

    // The callers' other names for setRichText and setRichTexts.
    fun render(
        view: MuxTextView,
        richText: RichText,
        needActionIcon: Boolean = false,
        listener: ActionListener? = null,
    ) = setRichText(view, richText, needActionIcon, listener)

    fun render(view: MuxTextView, richTexts: List<RichText>) = setRichTexts(view, richTexts)

    fun renderRichTexts(view: MuxTextView, richTexts: List<RichText>) = setRichTexts(view, richTexts)

    fun MuxTextView.bindText(richText: RichText) = setRichText(this, richText)

    fun MuxTextView.setRichText(richText: RichText) = setRichText(this, richText)

    interface ActionListener {
        fun onAction(action: String)
    }

    /**
     * Each entry is built without action icons or a listener, so a click on any segment opens its
     * action as a route.
     */
    fun setRichTexts(
        view: MuxTextView,
        richTexts: List<RichText>,
    ) {
        val builder = SpannableStringBuilder()
        richTexts.forEach {
            builder.append(buildRichText(view, it))
        }
        view.text = builder
    }
}
