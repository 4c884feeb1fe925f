/*
 * Renders a message whose card type has no dedicated cell. i0 inflates the layout and stores its
 * binding as a side effect of returning the view. f0 then fills title and subtitle from that
 * binding, so i0 must have run first.
 */
package com.selralin.seller.business.message.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.message3.ReadOnlyMessageHolder
import com.bytedance.i18n.magellan.business.message.impl.databinding.MessageCategoryCellFallbackBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.R

/** A message of a card type that the list has no cell for: its title and brief text only. */
class MessageCategoryFallbackCell : PowerCell<ReadOnlyMessageHolder>() {
    private lateinit var _binding: MessageCategoryCellFallbackBinding

    override fun i0(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.message_category_cell_fallback, parent, false)
            .also { _binding = MessageCategoryCellFallbackBinding.bind(it) }

    override fun f0(t: ReadOnlyMessageHolder) {
        super.f0(t)
        _binding.title.text = t.message.title
        // The brief text is parsed as HTML and flattened with toString, so tags and styling are
        // dropped; an entity such as &amp; shows as a plain ampersand.
        _binding.subtitle.text = HtmlCompat.fromHtml(t.message.briefContent, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }
}
