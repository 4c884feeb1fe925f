/*
 * Shows one InstructionItem as a list row: createView inflates the layout and keeps its binding,
 * and bind then writes the item's title and content into two text views.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationItemBinding
import com.bytedance.ies.powerlist.PowerCell
import linkaccount.data.InstructionItem

class LinkAccountTermCell : PowerCell<InstructionItem>() {
    /**
     * Assigned only in createView, so a bind before createView would throw on this uninitialized
     * property.
     */
    lateinit var binding : LinkAccountTermExplanationItemBinding

    override fun bind(t: InstructionItem) {
        binding.secondText.text = t.item.content
        binding.firstText.text = t.item.title
    }

    override fun createView(parent: ViewGroup): View {
        binding = LinkAccountTermExplanationItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return binding.root
    }
}
