/*
 * Card view model contract: bind a model, add or remove change listeners, set a nullable event
 * listener and send events.
 */
package card.api

import card.CardEvent

/**
 * card vm,可做监听
 */
interface CardViewModel {
  fun bindModel(model: CardModel)

  fun addListener(listener: ChangeListener<CardModel>)

  fun removeListener(listener: ChangeListener<CardModel>)

  fun setEventListener(listener: EventListener?)

  fun sendEvent(event: CardEvent)
}
