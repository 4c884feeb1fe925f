package config

/**
 * The survey-popup switch: whether the new popup implementation is used; off by default.
 */
data class JalsaVanConfig(
    val enableNewJalsaVan: Boolean = false,
) {
    val isEnabled: Boolean
        get() = enableNewJalsaVan
}
