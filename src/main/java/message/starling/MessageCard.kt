package message.starling

import diff.DiffableItem

interface MessageCard : DiffableItem {
  /** The card's message; the cards hold it as base and the list reads it under both names. */
  val base: UIMessageBaseInfo
  fun getUiMessage(): UIMessageBaseInfo = base
  /**
   * Defaults to false, so an implementation counts as not ready unless it overrides this.
   */
  fun isReady(): Boolean {
    return false
  }

  /** Whether the list leaves the card out; shown unless a card says otherwise. */
  fun isHidden(): Boolean = false
}
