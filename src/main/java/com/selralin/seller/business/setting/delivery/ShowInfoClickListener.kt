/*
 * On a debounced click with a non-null view, opens the activity's question tip sheet with the info
 * title and content strings.
 */
package com.selralin.seller.business.setting.delivery

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import res.StringRes

class ShowInfoClickListener(
    delayInterval: Long,
    private val activity: DeliveryActivity
) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(view: View?) {
        view?.let { activity.showQuestionTipSheet(StringRes.infoTitleRes, StringRes.infoContentRes) }
    }
}
