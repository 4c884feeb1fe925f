/*
 * Conversation states OK and in-merge, each carrying a private integer code.
 */
package im.enums

enum class ConversationStatus(private val value: Int){
    OK(1),
    IN_MERGE_PROGRESS(2),
}
