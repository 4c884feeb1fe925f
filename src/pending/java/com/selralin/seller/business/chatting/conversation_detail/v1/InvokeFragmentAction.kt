/*
 * Callback that runs scrollToBottom on the captured conversation detail fragment each time it is
 * invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

internal class InvokeFragmentAction(private val fragment: ConversationDetailFragment) : () -> Unit {

   override fun invoke() {
      fragment.scrollToBottom()
   }
}
