/*
 * Pairs an optional shared value with an optional custom one; both default to null.
 */
package app.proxy

data class MixinModel<S, T>(
    val common: S? = null,
    val custom: T? = null
)
