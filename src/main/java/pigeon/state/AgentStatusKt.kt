/*
 * Converts agent status to and from the remote status enum in both directions.
 */
package pigeon.state

import app.chat.model2.AgentStatus as RemoteAgentStatus

/**
 * Null and ALL both become OFFLINE, so ALL cannot survive a round trip.
 */
fun AgentStatus?.toRemoteStatus(): RemoteAgentStatus {
  return when (this) {
    AgentStatus.ON_BREAK -> RemoteAgentStatus.REST
    AgentStatus.ONLINE -> RemoteAgentStatus.ONLINE
    else -> RemoteAgentStatus.OFFLINE
  }
}

fun RemoteAgentStatus?.toAgentStatus(): AgentStatus {
  return when (this) {
    RemoteAgentStatus.REST -> AgentStatus.ON_BREAK
    RemoteAgentStatus.ONLINE -> AgentStatus.ONLINE
    else -> AgentStatus.OFFLINE
  }
}
