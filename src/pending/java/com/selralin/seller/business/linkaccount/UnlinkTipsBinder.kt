/*
 * Makes the extra confirm text visible and renders a list of rich text tips into it. Each tip is
 * converted and then prefixed with its one-based position.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding
import app.richtext.RichTextRenderer
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import seller.data.RichText

/**
 * Shows the unlink tips as a numbered list under the confirm text.
 */
internal class UnlinkTipsBinder(
    private val binding: LinkAccountConfirmUnlinkBinding
) : Function1<List<RichText>, Unit> {
    override fun invoke(data: List<RichText>) {
        // The view is shown before rendering, so it becomes visible even when the list is empty.
        binding.confirmTextExtra.show()

        RichTextRenderer.render(
            binding.confirmTextExtra,
            data.mapIndexed { index, item ->
                RichTextConverter.convert(item).let {
                    // copy keeps the converted item's other fields and replaces only its text; for
                    // example, the second item with text Foo becomes 2. Foo.
                    it.copy(
                        text = "${index + 1}. ${it.text}"
                    )
                }
            }
        )
    }
}
