/*
 * Opens the toolbar assem's sheet on its host activity after a debounced click. The time argument
 * goes straight to DebouncedClickListener.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import android.view.View
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ConversationListToolbarAssemSecondClickListener(time: Long, private val assem: ConversationListToolbarAssem) :
  DebouncedClickListener(time)
{
  override fun onDebouncedClick(v: View?)
  {
    // Nothing happens when the view is null or no host activity is found.
    v?.let {
      AssemActivityUtils.getHostActivity(assem)?.run{ assem.showSheet(this) }
    }
  }

}
