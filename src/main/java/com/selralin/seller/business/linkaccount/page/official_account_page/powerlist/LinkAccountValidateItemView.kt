/*
 * Shows one ValidationItem as a list row with a message and a pass or fail icon. createView
 * inflates the row and stores the binding that bind fills, so it must run first. bind hands
 * richMsg to AsyncTaskRunner.run with a block that renders it as rich text, gives an orElse block
 * that sets the plain msg, then sets the icon.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountValidateItemBinding
import com.bytedance.ies.powerlist.PowerCell
import app.resources3.BackgroundTokens
import dimension.DimensionUtils
import linkaccount.data.ValidationItem
import ui.drawable2.muxIcon
import linkaccount.ui.toCommonRichText
import app.richtext.RichTextRenderer
import tasks.AsyncTaskRunner

class LinkAccountValidateItemView  : PowerCell<ValidationItem>() {

    lateinit var binding: LinkAccountValidateItemBinding
    override fun bind(t: ValidationItem) {
        AsyncTaskRunner.run(text = t.validateState.richMsg){
            RichTextRenderer.render(binding.validateContent, it.toCommonRichText(), listener = null)
        }.orElse {
            binding.validateContent.text = t.validateState.msg
        }
        binding.icon.setMuxIcon(muxIcon {
            // 16dp is turned into pixels with the system display metrics, not the parent's
            // context, then rounded, and height uses the same value so the icon is square.
            setWidth(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
            setHeight(DimensionUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
            // Comparing to true means a null isPass shows the failed icon, just as false does.
            setIconRes(if (t.validateState.isPass == true) {
                BackgroundTokens.passed
            } else {
                BackgroundTokens.failed
            })
        })
    }

    override fun createView(parent: ViewGroup): View {
        binding = LinkAccountValidateItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return binding.root
    }
}
