package depend

/**
 * The IM settings the server hands down, as [PigeonDepend.settings] gives them.
 */
interface PigeonSettings {
    fun conversationListConfig(): ConversationListConfig?

    /** The conversations' own settings; none by default. */
    fun conversationSettings(): ConversationSettings? = null

    interface ConversationSettings {
        /** How long (ms) after its last message a history conversation can still be reopened. */
        fun expireDuration(): Int
    }

    interface ConversationListConfig {
        /**
         * How many conversations at the top of the list get their meta info fetched ahead.
         */
        fun prefetchCount(): Int
    }
}
