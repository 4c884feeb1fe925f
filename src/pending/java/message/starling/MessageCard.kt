package message.starling

import diff.DiffableItem

interface MessageCard : DiffableItem {
  fun getUiMessage(): UIMessageBaseInfo
  /**
   * Defaults to false, so an implementation counts as not ready unless it overrides this.
   */
  fun isReady(): Boolean {
    return false
  }
}
