// Stand-in for the player kit's player holder (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): the key, flag and extra config that the sim-player service makes a player from.
package app.player.bridge

import ka1.PlayerParams

/**
 * What the kit's service makes a player from: the player's key and extra config, and the flag that
 * the caller hands with them.
 */
class PlayerHolder(
    private val key: String,
    val flag: Boolean,
    private val config: Map<String, Any>?,
) : PlayerParams {
    override fun key(): String = key

    override fun config(): Map<String, Any> = config ?: emptyMap()
}
