package torravan

/**
 * The subscription settings used when a caller gives none.
 */
object SubscribeDefaults {
    fun <T> defaultConfig(): SubscribeParams<T> = SubscribeParams()

    /** The default settings of a subscription to a view model, active or not. */
    @Suppress("UNUSED_PARAMETER")
    fun <T> defaultFor(isActive: Boolean): SubscribeParams<T> = defaultConfig()

    /** The settings a subscription by [subscriber] runs with: those its caller gave. */
    @Suppress("UNUSED_PARAMETER")
    fun <T> resolve(subscriber: Any, config: SubscribeParams<T>, isActive: Boolean, isReady: Boolean): SubscribeParams<T> = config
}
