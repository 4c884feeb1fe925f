/*
 * Lifecycle observer that cancels a ValueAnimator once its owner is destroyed. Set animator, then
 * register this observer with the owner's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import android.animation.ValueAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**在生命周期销毁时取消动画*/
class ConversationListToolbarAssemShowChangeStateSheetChangeStatusClosure2x2 : LifecycleEventObserver
{
  // Must be assigned before ON_DESTROY arrives, or reading it throws
  // UninitializedPropertyAccessException.
  internal lateinit var animator: ValueAnimator
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
  {
    // All other lifecycle events are ignored.
    if (event == Lifecycle.Event.ON_DESTROY) {
      animator.cancel()
    }
  }

}
