@file:JvmName("FlagProviderFactory")

package app.bindings

import torravan.Subscription
import disposables.Disposable

// Captures whether the disposable was already disposed at the time of wrapping.
fun Disposable.create(): Subscription = object : Subscription {
    // Later disposal of the receiver does not update this value.
    private val disposed = isDisposed()
}
