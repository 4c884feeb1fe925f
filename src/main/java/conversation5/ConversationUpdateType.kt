/*
 * Kinds of conversation list updates; getValue returns each kind's fixed integer code, 1 to 5.
 */
package conversation5

enum class ConversationUpdateType(private val value: Int) {
    ADD_CONVERSATION(1),
    REMOVE_CONVERSATION(2),
    MESSAGE_UPDATE(3),
    CORE_INFO_UPDATE(4),
    PARTICIPANTS_UPDATE(5);

    fun getValue(): Int {
        return value
    }
}
