/*
 * A list cell that shows a validation message next to a 16dp pass or fail icon, chosen from the
 * bound item's isPassed flag.
 */
package com.selralin.seller.business.oldlinkaccount.view

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.drawable2.muxIcon
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountValidateItemBinding
import com.bytedance.ies.powerlist.PowerCell
import kotlin.math.roundToInt

class OldLinkAccountValidateItemView : PowerCell<ValidateItem>() {
    lateinit var binding: LinkAccountValidateItemBinding

    override fun createView(parent: ViewGroup): View {
        // Inflated without attaching, leaving that to the list. bindData depends on binding having
        // been set here first.
        binding = LinkAccountValidateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun bindData(data: ValidateItem) {
        with(binding) {
            tvMessage.text = data.data.message
            itemIcon.setMuxIcon(muxIcon {
                // The dp size is converted with the system display metrics. For example, at
                // density 3.0, 16dp gives 48px for both width and height.
                width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics,
                ).roundToInt()
                height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics,
                ).roundToInt()
                // Comparing with true means only an explicit true shows the pass icon; both false
                // and null show the fail icon.
                icon = if (data.data.isPassed == true) {
                    R.drawable.link_account_ic_validate_pass
                } else {
                    R.drawable.link_account_ic_validate_fail
                }
            })
        }
    }
}
