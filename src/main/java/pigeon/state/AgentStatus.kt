/*
 * Agent availability states with integer codes; only ALL takes -1.
 */
package pigeon.state

enum class AgentStatus(val value: Int) {
  ON_BREAK(0),
  ONLINE(1),
  OFFLINE(2),
  ALL(-1);
}
