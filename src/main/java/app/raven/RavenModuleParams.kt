/*
 * Mutable holder for the data ability, the event ability and the container ID. The abilities
 * default to null and the ID to an empty string.
 */
package app.raven

import com.bytedance.sdk.dalnelio.protocol.impl.communication.abilities.IRavenDataAbility
import com.bytedance.sdk.dalnelio.protocol.impl.communication.abilities.IRavenEventAbility

data class RavenModuleParams(
    var ravenDataCenter: IRavenDataAbility? = null,
    var ravenEventCenter: IRavenEventAbility? = null,
    var containerID: String = ""
)
