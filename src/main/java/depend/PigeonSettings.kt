package depend

/**
 * The IM settings the server hands down, as [PigeonDepend.settings] gives them.
 */
interface PigeonSettings {
    fun conversationListConfig(): ConversationListConfig?

    interface ConversationListConfig {
        /**
         * How many conversations at the top of the list get their meta info fetched ahead.
         */
        fun prefetchCount(): Int
    }
}
