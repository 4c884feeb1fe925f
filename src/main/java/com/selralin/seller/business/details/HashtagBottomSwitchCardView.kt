/*
 * Shows the hashtags before and after the current one in a list, and hides a side that has no
 * neighbour. bindHashtags stores both neighbours in fields and labels, then attaches debounced
 * listeners that read those fields on tap and pass the name to the callback.
 */
package com.selralin.seller.business.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.setInvisible
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagBottomSwitchCardBinding

class HashtagBottomSwitchCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Internal so the click listeners can report clicks on its root.
     */
    internal val binding = VideoCenterHashtagBottomSwitchCardBinding.inflate(LayoutInflater.from(context), this)

    // 上一个话题
    internal var preHashtagName: String? = null

    // 下一个话题
    internal var nextHashtagName: String? = null

    private fun setPreHashtagName(value: String?) {
        preHashtagName = value
        binding.secondPrimaryText.text = "# $value"
        if (value == null) {
            binding.prevContainer.setInvisible()
        } else {
            binding.prevContainer.show()
        }
    }

    private fun setNextHashtagName(value: String?) {
        nextHashtagName = value
        binding.primaryText.text = "# $value"
        if (value == null) {
            binding.nextContainer.setInvisible()
        } else {
            binding.nextContainer.show()
        }
    }

    private fun setOnClickListener(block: (String?) -> Unit) {
        // The listeners read the name field at tap time, so a later bind changes what they pass.
        binding.prevContainer.setOnClickListener(PreviousClickListener(300, this, block))
        binding.nextContainer.setOnClickListener(NextClickListener(300, this, block))
    }

    fun bindHashtags(curHashtagName: String, hashtagNames: List<String>, onClickListener: (String?) -> Unit) {
        // For [a, b, c] with current b, index 1 gives previous a and next c; an absent name gives
        // -1, so previous is null and next is a.
        val curHashtagNameIndex = hashtagNames.indexOf(curHashtagName)
        setPreHashtagName(if (curHashtagNameIndex > 0) hashtagNames[curHashtagNameIndex - 1] else null)
        setNextHashtagName(if (curHashtagNameIndex < hashtagNames.size - 1) hashtagNames[curHashtagNameIndex + 1] else null)
        setOnClickListener(onClickListener)
    }
}
