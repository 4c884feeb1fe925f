/*
 * Custom card view that inflates its layout into itself, then lets callers clear the background,
 * set an indented title and fill a list with rich-text tips.
 */
package com.selralin.seller.business.linkaccount.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTingKnowCardBinding
import com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.powerlist.TingKnowItemView
import richtext.wrapper.RichTextElement
import seller.data.RichText
import videores.LayoutRes
import app.resources3.ResourceIds

class TingKnowTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is attached to this view; the `!!` throws during construction if the child with
     * this id is missing.
     */
    private var binding = LinkAccountTingKnowCardBinding.bind(
        View.inflate(context, LayoutRes.fragment_account_item, this)
            .findViewById<View>(ResourceIds.lower_h1)!!
    )

    fun clearBackground(){
        // Resource id 0 removes the background.
        binding.container.setBackgroundResource(0)
    }

    fun bindTitle(title: String, marginStartDp:Int = 0){
        binding.text.text = title
        // Reassigning the params makes the new margin take effect.
        val lp = binding.text.layoutParams as LayoutParams
        lp.marginStart = marginStartDp
        binding.text.layoutParams = lp
        // The list gets the same start margin as the title, so the two stay aligned.
        val lp2 = binding.list.layoutParams as LayoutParams
        lp2.marginStart = marginStartDp
        binding.list.layoutParams = lp2
        binding.icon.hide()
    }

    fun setTips(tips: List<RichText>) {
        // The layout manager and cell type are set before the items are given.
        binding.list.layoutManager = LinearLayoutManager(binding.container.context)
        binding.list.registerCell(TingKnowItemView::class.java)
        binding.list.state.setItems(tips.map { RichTextElement(it) })
    }

}
