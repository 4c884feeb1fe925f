package torravan

/**
 * A state subscription; [dispose] stops its deliveries.
 */
interface Subscription {
    val isDisposed: Boolean

    fun dispose()
}
