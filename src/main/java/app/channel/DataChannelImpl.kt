/*
 * Holds the latest CardModel, forwards events to at most one EventListener, and notifies every
 * registered ChangeListener on each bindModel.
 */
package app.channel

import card.CardEvent
import card.api.CardModel
import card.api.CardViewModel
import card.api.ChangeListener
import card.api.EventListener

class DataChannelImpl : CardViewModel {

  private var latestData: CardModel? = null

  private val listeners: MutableList<ChangeListener<CardModel>> = mutableListOf()

  private var eventHandler: EventListener? = null

  override fun sendEvent(event: CardEvent) {
    eventHandler?.onEvent(event)
  }

  /**
   * Each listener receives the previous model (null on the first bind) and the new one, in
   * registration order, before latestData is replaced.
   */
  override fun bindModel(data: CardModel) {
    listeners.forEach {
      it.onChanged(latestData, data)
    }
    latestData = data
  }

  override fun removeListener(listener: ChangeListener<CardModel>) {
    listeners.remove(listener)
  }

  /**
   * Passing null clears the handler, after which sendEvent drops events.
   */
  override fun setEventListener(listener: EventListener?) {
    eventHandler = listener
  }

  override fun addListener(listener: ChangeListener<CardModel>) {
    listeners.add(listener)
  }
}
