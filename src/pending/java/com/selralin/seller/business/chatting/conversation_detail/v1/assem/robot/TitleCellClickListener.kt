/*
 * Forwards a debounced click on the title to the cell's click handler, but only when a view was
 * passed and the item's content is marked clickable.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

internal class TitleCellClickListener(
  interval: Long, private val item: NavBarAssem.TitleCellItem,
  private val cell: NavBarAssem.TitleCell
) : DebounceClickListener(interval) {
  override fun onDebounceClick(view: View?) {
    if (view != null && item.content.isClickable) {
      cell.clickHandler.onTitleClick(item.content)
    }
  }
}
