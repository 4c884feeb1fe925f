/*
 * Renders one verification result as a list cell: a message line plus a divider whose background
 * shows pass or fail. f0 prefers the rich message and styles its fragments with colors and tap
 * handlers. Without a rich message, it shows the plain msg string, and it then picks the divider
 * background from isPass. i0 inflates the layout and stores the binding that every other method
 * reads, so it must run before f0. Companion helpers receive the cell explicitly to reach that
 * binding.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.powerlist

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.touch.ColorResolver
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountVerifyResultItemBinding
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import richtext.wrapper.CheckResultHolder
import seller.data.RichText
import seller.data.StyleText
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import app.resources3.BackgroundTokens
import app.resources3.ColorTokens
import tasks.AsyncTaskRunner
import viewext.trackClick

class VerifyResultItemView : PowerCell<CheckResultHolder>() {

    /**
     * Assigned in i0 and read by f0, buildRichText and every companion helper. Reading it before
     * i0 throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LinkAccountVerifyResultItemBinding

    private fun buildRichText(richText: RichText): CharSequence {
        // A rich message with no styled fragments is shown as its originText, skipping formatting.
        if (richText.styleTexts.isEmpty()) {
            return SpannableStringBuilder(richText.originText)
        }
        val ctx = binding.root.context
        // Spans follow styleTexts order. Null text becomes empty, and when parseColor gives null
        // the default link color is used.
        val spannables = richText.styleTexts.map { st ->
            LinkTextBuilder().setText(st.text ?: "")
                .setColor(ColorResolver.parseColor(st.color, ctx) ?: ColorTokens.defaultLink)
                .setTypography(62)
                .apply {
                    // Only fragments with a non-null action get a click handler, and the rest are
                    // colored only.
                    st.action?.let { setOnClick { onLinkClick(ctx, it, this@VerifyResultItemView, st) } }
                }
                .build(ctx) as SpannableStringBuilder
        }.toTypedArray()
        // 以 * 符号补位后格式化，再截掉首位的补位字符
        return TextFormatter.format("*${richText.originText}", *spannables)
            .let { it.subSequence(1, it.length) }
    }

    /**
     * The text and the divider are set independently, so the divider reflects isPass whichever
     * message branch ran.
     */
    override fun f0(t: CheckResultHolder) {
        // 尝试绑定 RichText
        AsyncTaskRunner.ifNotNull(t.checkResultMsg.richMsg) {
            bindRichText(this, it)
            // 没有 RichText 时用 text 绑定
        }.orElse {
            // Runs only when checkResultMsg.richMsg is null, showing the plain text instead.
            bindFallbackText(this@VerifyResultItemView, t)
        }
        // Only isPass == true picks the success background; false and null both use the failure
        // background.
        binding.divider.setBackgroundResource(
            if (t.checkResultMsg.isPass == true)
                BackgroundTokens.passed
            else BackgroundTokens.failed
        )
    }

    override fun i0(parent: ViewGroup): View {
        binding = LinkAccountVerifyResultItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }

    private companion object {

        /**
         * Companion code may call the cell's private buildRichText, which is why this helper can
         * format through the passed cell.
         */
        private fun bindRichText(v: VerifyResultItemView, richText: RichText) {
            v.binding.itemText.text = v.buildRichText(richText)
        }

        /**
         * Shows msg exactly as given, with no spans or formatting.
         */
        private fun bindFallbackText(v: VerifyResultItemView, data: CheckResultHolder) {
            v.binding.itemText.text = data.checkResultMsg.msg
        }

        /**
         * The route opens first, and then the click is tracked on itemText with trackName, or an
         * empty string when that is null.
         */
        private fun onLinkClick(context: Context, action: String, v: VerifyResultItemView, styleText: StyleText) {
            SmartRouter.buildRoute(context, action).open()
            v.binding.itemText.trackClick(styleText.trackName ?: "")
        }

    }

}
