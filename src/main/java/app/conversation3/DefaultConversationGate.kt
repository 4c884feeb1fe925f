package app.conversation3

/** 默认的会话操作控制 */
class DefaultConversationGate : ConversationGate
