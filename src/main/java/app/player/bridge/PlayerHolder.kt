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
