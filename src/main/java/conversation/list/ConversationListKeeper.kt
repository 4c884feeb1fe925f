/*
 * Declares an empty internal singleton object with no members or state.
 */
package conversation.list

internal object ConversationListKeeper
