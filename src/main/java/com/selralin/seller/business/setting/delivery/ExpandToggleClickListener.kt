/*
 * On a debounced click, toggles the seller section's value text between two lines and no line
 * limit. It swaps the hint between the show-more and show-less strings and rotates the trailing
 * icon between 0 and 180 degrees. A null view does nothing.
 */
package com.selralin.seller.business.setting.delivery

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import res.StringRes

class ExpandToggleClickListener(
    delayInterval: Long,
    private val activity: DeliveryActivity
) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(view: View?) {
        view?.let {
            val maxLines = activity._binding.sellerSection.valueText.maxLines
            // Only -1 and Int.MAX_VALUE count as expanded. Any other limit, such as the 2 set
            // here, expands on the next click, so repeated clicks alternate.
            if (maxLines == -1 ||
                maxLines == Int.MAX_VALUE
            ) {
                // collapse to two lines
                activity._binding.sellerSection.valueText.maxLines = 2
                activity._binding.sellerSection.hintText.text = activity.getString(StringRes.showMoreText)
                activity._binding.sellerSection.trailingIcon.rotation = 0f
            } else {
                // expand to show all lines
                activity._binding.sellerSection.valueText.maxLines = Int.MAX_VALUE
                activity._binding.sellerSection.hintText.text = activity.getString(StringRes.showLessText)
                activity._binding.sellerSection.trailingIcon.rotation = 180f
            }
        }
    }
}
