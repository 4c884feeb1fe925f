package com.selralin.seller.business.reward.cellitem

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag
import common.Tag
import ui.touch.ColorResolver

/** A mission's reward label: the tag's text on its background, in the colours the tag names. */
class RewardTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MuxTag(context, attrs, defStyleAttr) {

    fun setRewardTag(tag: Tag) {
        setTagText(tag.text)
        ColorResolver.parseColor(tag.textColor, context)?.let { setTagTextColor(it) }
        ColorResolver.parseColor(tag.backgroundColor, context)?.let { setTagBackgroundColor(it) }
    }
}
