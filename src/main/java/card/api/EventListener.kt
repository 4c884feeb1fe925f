/*
 * Callback interface with one method that takes a CardEvent.
 */
package card.api

import card.CardEvent

/**
 * 只做卡片内部的事件传递
 */
interface EventListener {
  fun onEvent(event: CardEvent)
}
