package preloadconfig

/** The JS preload setting: whether it runs, the scripts it preloads and the channels it serves. */
data class PreloadJsConfig(
    val enabled: Boolean = false,
    val preloadJsList: List<String> = emptyList(),
    val channels: List<String> = emptyList(),
)

/** The setting's default when the server gives none: off. */
class PreloadJsConfigDefault {
    val default: PreloadJsConfig get() = PreloadJsConfig()
}
