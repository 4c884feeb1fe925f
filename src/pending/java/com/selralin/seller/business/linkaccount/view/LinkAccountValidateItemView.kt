/*
 * Renders one validation entry as a row with text and a status icon. The text is the converted
 * rich description when one exists, otherwise the plain text. The 16 dp icon next to it is the
 * error drawable for issues and the good drawable otherwise. onCreateView must run first, because
 * onBind writes into the binding it creates.
 */
package com.selralin.seller.business.linkaccount.view

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.drawable2.muxIcon
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountValidateItemBinding
import com.bytedance.i18n.magellan.infra.utillib.nullable.NullableUtils
import com.bytedance.i18n.magellan.mux_business.text.MuxRichTextHelper
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import kotlin.math.roundToInt

class LinkAccountValidateItemView : PowerCell<LinkValidateData>() {
    lateinit var binding: LinkAccountValidateItemBinding
    override fun onCreateView(parent: ViewGroup): View {
        binding = LinkAccountValidateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBind(t: LinkValidateData) {
        // Rich description when present, plain text otherwise
        NullableUtils.ifNotNull(t.validation.description()) {
            // The false argument is passed unchanged to MuxRichTextHelper. The converted
            // description replaces whatever text the recycled row showed before.
            MuxRichTextHelper.setRichText(binding.validateContent, RichTextConverter.convert(it), false)
        }.otherwise {
            binding.validateContent.text = t.validation.text()
        }

        binding.radioButton.setMuxIcon(
            muxIcon {
                // Density comes from the system Resources, not the view's context. At density 2.0,
                // 16 dp becomes 32 px, rounded to the nearest whole pixel.
                width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                // isIssue() is compared with true, so a null result falls to the good icon, just
                // as false does.
                icon = if (t.validation.isIssue() == true) LinkAccountResources.drawable.validate_icon_error else LinkAccountResources.drawable.validate_icon_good
            }
        )
    }
}
