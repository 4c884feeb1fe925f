package dependency

import ka1.PlayerParams

/**
 * The gallery's player params for the kit: the gallery's player key and no extra config.
 */
class PlayerDependencies : PlayerParams {
    override fun key(): String = "gallery"

    override fun config(): Map<String, Any> = emptyMap()
}
