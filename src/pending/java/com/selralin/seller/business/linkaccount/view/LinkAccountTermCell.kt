/*
 * Shows one term row with its amount and name. onCreateView must run before onBind, since onBind
 * writes into the binding that onCreateView inflates.
 */
package com.selralin.seller.business.linkaccount.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTermExplanationItemBinding
import com.bytedance.ies.powerlist.PowerCell

class LinkAccountTermCell : PowerCell<LinkTermData>() {

    /**
     * Assigned only in onCreateView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LinkAccountTermExplanationItemBinding

    override fun onCreateView(parent: ViewGroup): View {
        // Passing false for attachToRoot leaves adding the row to parent to the list itself.
        binding = LinkAccountTermExplanationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBind(t: LinkTermData) {
        binding.amount.text = t.term.amount()
        binding.term.text = t.term.name()
    }
}
