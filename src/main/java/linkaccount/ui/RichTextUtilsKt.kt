/*
 * Converts the seller RichText model into either the common RichText model or a styled
 * CharSequence. In the styled form, each style text becomes a colored, sized span that opens its
 * action on click when it has one. The spans are then passed with the origin text to
 * TextFormatter. If anything fails, the plain origin text is returned.
 */
package linkaccount.ui

import android.text.SpannableStringBuilder
import app.registry.ServiceRegistry
import common.RichText
import common.StyleText
import router.RouteNavigator
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import app.activity.ActivityTracker
import app.resources3.ColorTokens
import ui.touch.ColorResolver
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.font.encodeFontSizeAlt

/**
 * Null text and color values become empty strings, and the two null arguments are passed by
 * position.
 */
fun seller.data.RichText.toCommonRichText(): RichText = RichText(
    originText = originText ?: "",
    styleTexts = styleTexts.map { styleText ->
        StyleText(
            styleText.text ?: "",
            styleText.color ?: "",
            styleText.action,
            null,
            null,
            styleText.trackName
        )
    }
)

/**
 * The font value is used for every style text that has no font config of its own.
 */
fun seller.data.RichText.toStyledText(font: Int = 62): CharSequence {
    return try {
        // With no style texts the origin text is returned without spans.
        if (styleTexts.isEmpty()) {
            SpannableStringBuilder(originText)
        } else {
            // The current activity is preferred, and the application context is used otherwise.
            val context = ActivityTracker.getCurrentActivity() ?: ServiceRegistry.getService(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
            val spannableStrings = styleTexts.map { styleText ->
                val colorInt = ColorResolver.parseColor(styleText.color, context) ?: ColorTokens.defaultTextColor
                val pixelFontSize = styleText.font?.let { fontConfig ->
                    fontConfig.fontSize.let { fontSize ->
                        encodeFontSizeAlt(
                            fontSize,
                            fontConfig.fontWeight?.value
                        )
                    }
                } ?: font

                val linkBuilder = LinkTextBuilder()
                    .text(styleText.text ?: "")
                    .textColor(colorInt)
                    .textSize(pixelFontSize)

                // A style text with an action becomes clickable, and a click opens that action
                // through RouteNavigator.
                styleText.action?.let {
                    linkBuilder.onClick { reportText(it) }
                }

                linkBuilder.build(context) as SpannableStringBuilder
            }.toTypedArray()

            // The spans are passed as varargs in the same order as styleTexts.
            TextFormatter.format(originText.toString(), *spannableStrings)
        }
    } catch (e: Throwable) {
        originText ?: ""
    }
}


private fun reportText(s: String) {
    RouteNavigator.open(s)
}
