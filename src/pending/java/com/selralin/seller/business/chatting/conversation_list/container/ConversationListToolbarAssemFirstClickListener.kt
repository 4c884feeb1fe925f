/*
 * Debounced toolbar click handler. When a non-null view is clicked, it finds the assem's host
 * activity and opens the assem's sheet there.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import android.view.View
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ConversationListToolbarAssemFirstClickListener(time: Long, private val assem: ConversationListToolbarAssem) :
  DebouncedClickListener(time)
{
  override fun onDebouncedClick(v: View?)
  {
    // A null view or a missing host activity skips the sheet.
    v?.let {
      AssemActivityUtils.getHostActivity(assem)?.run{ assem.showSheet(this) }
    }
  }

}
