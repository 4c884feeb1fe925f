package message.starling

interface UiMessageFactory<T: MessageCard> {
  /**
   * Builds a card of type T from the base info plus the numeric type and extra type string.
   */
  fun createMessage(uiMessage: UIMessageBaseInfo, messageType: Int, messageExtraType: String): T
}
