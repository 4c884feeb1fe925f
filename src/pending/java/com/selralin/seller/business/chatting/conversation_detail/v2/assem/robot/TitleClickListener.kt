/*
 * Forwards clicks on a navigation-bar title to the cell's view model, passing interval on to
 * DebounceClickListener.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

class TitleClickListener(
    interval: Long,
    private val data: NavBarAssemV2.TitleData,
    private val cell: NavBarAssemV2.TitleCell
) : DebounceClickListener(interval) {

    override fun onDebounceClick(view: View?) {
        // Nothing happens for a null view or for a title whose clickable flag is false.
        if(view != null) {
            if (data.titleInfo.clickable) {
                cell.viewModel.onTitleClick(data.titleInfo)
            }
        }
    }
}
