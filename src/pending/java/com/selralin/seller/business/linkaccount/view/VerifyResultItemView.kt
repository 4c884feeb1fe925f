/*
 * Shows one verification result entry in a list cell. The cell inflates its layout once, then each
 * bind writes styled rich text or the plain title into the text view and picks a highlighted or
 * normal background. Rich text turns every style entry into a span before passing the spans to the
 * formatter. A span whose entry has a url also gets a tap handler that opens that route and sends
 * an event.
 */
package com.selralin.seller.business.linkaccount.view

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.mux.text.RichTextFormatter
import com.bytedance.i18n.android.magellan.mux.text.SpanBuilder
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountVerifyResultItemBinding
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.utillib.nullsafe.NullSafe
import com.bytedance.i18n.magellan.mux_business.util.ColorUtil
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import seller.data.RichText

class VerifyResultItemView : PowerCell<ErrorInfo>() {
    /**
     * Set in the inflate override; the bind override and buildRichText read it, so they work only
     * after inflation has run.
     */
    lateinit var binding: LinkAccountVerifyResultItemBinding

    override fun a(parent: ViewGroup): View {
        binding = LinkAccountVerifyResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun a(t: ErrorInfo) {
        // Prefer the rich text; fall back to the plain title when it is absent
        NullSafe.ifNotNull(t.content.richText) {
            binding.itemText.setText(buildRichText(it))
        }.orElse {
            binding.itemText.setText(t.content.title)
        }
        binding.container.setBackgroundResource(
            if (t.content.highlighted == true) {
                LinkAccountResources.drawable.bg_verify_result_highlighted
            } else {
                LinkAccountResources.drawable.bg_verify_result_normal
            }
        )
    }

    private fun buildRichText(richText: RichText): CharSequence {
        // With no styles, the text is returned as is and the formatter is skipped.
        if (richText.styles.isEmpty()) return SpannableStringBuilder(richText.text)
        val context = binding.root.context
        // Spans keep the order of the styles list, and that is the order they are passed to the
        // formatter.
        val spans = richText.styles.map { styledText ->
            SpanBuilder().text(styledText.text ?: "")
                .color(ColorUtil.parseColor(styledText.color) ?: LinkAccountResources.color.text_default)
                .style(62)
                .apply {
                    if (styledText.url != null) {
                        onClick {
                            SmartRouter.buildRoute(context, styledText.url!!).open()
                            EventSender.send(this@VerifyResultItemView.binding.itemText, styledText.eventName ?: "")
                        }
                    }
                }.build(context) as SpannableStringBuilder
        }.toTypedArray()
        // A leading "*" is prepended for formatting and stripped from the result
        val ret = RichTextFormatter.format("*${richText.text}", *spans)
        return ret.subSequence(1, ret.length)
    }
}
