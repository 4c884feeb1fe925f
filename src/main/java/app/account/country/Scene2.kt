package app.account.country

/**
 * Holds a scene name string.
 */
class Scene2(
    val scene: String
)
