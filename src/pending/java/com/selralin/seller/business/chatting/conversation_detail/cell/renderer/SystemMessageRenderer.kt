/*
 * Interface for decorating system message text, with a factory that picks an implementation from
 * the message's risk notice code or link.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell.renderer

import android.content.Context
import android.text.TextUtils
import chatmodel.ChatMessage
import systemrenderer.DefaultSystemMessageRenderer
import systemrenderer.LinkSystemMessageRenderer
import systemrenderer.PolicyFiveRenderer
import systemrenderer.PolicyTwoRenderer

interface SystemMessageRenderer {

  fun renderText(message: ChatMessage, context: Context, text: CharSequence): CharSequence

  companion object {
    // Picks the renderer from the risk notice attached to the message
    fun getRenderer(message: ChatMessage): SystemMessageRenderer {
      val riskNotice = message.base.riskNotice
      // Policy codes are checked before the link, so a policy notice that also has a link still
      // gets its policy renderer; a null notice falls through to the default.
      return when {
          riskNotice?.code == "seller_im_policy_2" -> PolicyTwoRenderer()
          riskNotice?.code == "seller_im_policy_5" -> PolicyFiveRenderer()
          !TextUtils.isEmpty(riskNotice?.link) -> LinkSystemMessageRenderer()
          else -> DefaultSystemMessageRenderer()
      }
    }
  }
}
