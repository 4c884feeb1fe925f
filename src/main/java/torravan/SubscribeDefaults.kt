package torravan

/**
 * The subscription settings used when a caller gives none.
 */
object SubscribeDefaults {
    fun <T> defaultConfig(): SubscribeParams<T> = SubscribeParams()

}
