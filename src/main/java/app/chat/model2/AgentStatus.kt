/*
 * Agent availability states: resting is 0, online 1, offline 2.
 */
package app.chat.model2

enum class AgentStatus(private val value: Int) {
    REST(0),
    ONLINE(1),
    OFFLINE(2);
}
