/*
 * A list cell that inflates a term explanation row and fills in its keyword and description from
 * the bound item's term.
 */
package com.selralin.seller.business.oldlinkaccount.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationItemBinding
import com.bytedance.ies.powerlist.PowerCell

class OldLinkAccountTermCell : PowerCell<TermExplanationItem>() {
    lateinit var binding: LinkAccountTermExplanationItemBinding

    override fun createView(parent: ViewGroup): View {
        // Inflated without attaching, leaving that to the list. bindData depends on binding having
        // been set here first.
        binding = LinkAccountTermExplanationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun bindData(data: TermExplanationItem) {
        with(binding) {
            tvDescription.text = data.term.description
            tvKeyword.text = data.term.keyword
        }
    }
}
