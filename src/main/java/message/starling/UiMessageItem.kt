package message.starling

/** The message cards' other name: a card of the chat page's list, holding its message as base. */
typealias UiMessageItem = MessageCard
