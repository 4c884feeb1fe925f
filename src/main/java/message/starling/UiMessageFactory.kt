package message.starling

interface UiMessageFactory<T: MessageCard> {
  /**
   * Null when the message is not of this factory's type (the creator asks the next one).
   * Builds a card of type T from the base info plus the numeric type and extra type string.
   */
  fun createMessage(uiMessage: UIMessageBaseInfo, messageType: Int, messageExtraType: String): T?
}
