package conversation.model

/** The chat kit's conversation model (PigeonDependencyFactory builds it over the IM client): the core's group list model. */
typealias ConversationModel = im.conversation.list.CommonConversationListModel
