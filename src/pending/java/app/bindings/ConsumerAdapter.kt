/*
 * Adapts a one-argument Kotlin function to Consumer2, forwarding each accepted value.
 */
package app.bindings

import functions.Consumer2

internal class ConsumerAdapter<T>(
    private val function: Function1<T, Unit>
) : Consumer2<T> {
    override fun accept(value: T) {
        function.invoke(value)
    }
}
