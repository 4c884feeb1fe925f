/*
 * Wraps one string; being a plain class, its equality compares references, not the scene value.
 */
package app.account.country

class Scene(
    val scene: String
)
