/*
 * Debounced click handler that shows the toolbar assem's sheet, using the host activity found for
 * that assem.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import android.view.View
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ConversationListToolbarAssemThirdClickListener(time: Long, private val assem: ConversationListToolbarAssem) :
  DebouncedClickListener(time)
{
  override fun onDebouncedClick(v: View?)
  {
    // Both the view and the host activity must be non-null before showSheet runs.
    v?.let {
      AssemActivityUtils.getHostActivity(assem)?.run{ assem.showSheet(this) }
    }
  }

}
