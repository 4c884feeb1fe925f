/*
 * Holds an environment name and a lane string. The three checks compare env with the constants
 * ignoring case, so "BOE" makes isBoe true, and any other env makes all three false.
 */
package com.bytedance.i18n.magellan.infra.localtest.api.model

/**
 * Environment config, a container which contains env and lane info
 */
class EnvConfig(val env: String = ENV_ONLINE,
                val lane: String = "",
                ) {
    companion object {
        const val ENV_ONLINE = "online"
        const val ENV_BOE = "boe"
        const val ENV_PPE = "ppe"
    }

    val laneName: String
        get() = lane
    val isOnline: Boolean
        get() = env.equals(ENV_ONLINE, true)
    val isBoe: Boolean
        get() = env.equals(ENV_BOE, true)
    val isPpe: Boolean
        get() = env.equals(ENV_PPE, true)

    override fun toString(): String = "EnvConfig(env='$env', lane='$lane')"

}
