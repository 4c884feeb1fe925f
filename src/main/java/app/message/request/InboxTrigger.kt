package app.message.request

/** What started a sync of an inbox's conversations. */
enum class InboxTrigger {
    UNKNOWN
}
