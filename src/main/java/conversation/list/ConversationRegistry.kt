/*
 * Declares an empty public singleton object with no members or state.
 */
package conversation.list

object ConversationRegistry
