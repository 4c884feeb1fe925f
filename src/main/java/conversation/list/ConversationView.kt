/*
 * Enumerates two conversation views, CURRENT and HISTORY, as plain constants.
 */
package conversation.list

enum class ConversationView {
    CURRENT,
    HISTORY
}
