/*
 * Renders a RichText into the row's single TextView for ThingKnowSmallData. It builds spans the
 * same way RichTextItemView does, but with typography 701 instead of 601. Each style becomes a
 * colored span, and styles with a linkUrl also open that route and record a click.
 * MuxLinkMovementMethod is set after the text so the link spans can react to taps.
 */
package com.selralin.seller.business.linkaccount.view

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.magellan.mux.text.MuxLinkMovementMethod
import com.bytedance.i18n.android.magellan.mux.text.MuxSpanBuilder
import com.bytedance.i18n.android.magellan.mux.text.SpanFormatter
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountThingKnowItemSmallBinding
import com.bytedance.i18n.magellan.infra.event_sender.trackClick
import com.bytedance.i18n.magellan.mux_business.util.ColorParser
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter as Router
import seller.data.RichText

class ThingKnowItemViewSmall : PowerCell<ThingKnowSmallData>() {
    lateinit var binding: LinkAccountThingKnowItemSmallBinding

    override fun onCreateView(parent: ViewGroup): View {
        binding = LinkAccountThingKnowItemSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBind(t: ThingKnowSmallData) {
        binding.itemText.text = buildStyledText(t.text)
        binding.itemText.movementMethod = MuxLinkMovementMethod
    }

    private fun buildStyledText(text: RichText): CharSequence {
        // An empty styles list skips span building entirely and shows the plain text.
        if (text.styles().isEmpty()) return SpannableStringBuilder(text.text())

        val context = binding.root.context
        val spannedStrings = text.styles().map { style ->
            val styled = MuxSpanBuilder()
                .text(style.text() ?: "")
                .color(ColorParser.parse(style.color()) ?: ContextCompat.getColor(context, LinkAccountResources.color.rich_text_default))
                .typography(701)
            val link = style.linkUrl()
            if (link != null) {
                // Clicking routes to this style's link first, then tracks the click on itemText,
                // using the description or an empty string as the label.
                styled.onClick {
                    Router.buildRoute(context, link).open()
                    trackClick(binding.itemText, style.description() ?: "")
                }
            }
            styled.build(context)
        }.toTypedArray()

        // A leading placeholder is prepended for formatting and cut off again
        val spanned = SpanFormatter.getSpannedStringWithStyle("*" + text.text(), *spannedStrings)
        // The formatter output begins with the '*' added above. For "*See rules" the result starts
        // at "S".
        return spanned.subSequence(1, spanned.length)
    }
}
