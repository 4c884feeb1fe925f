/*
 * Adapts a four-argument Consumer4 to a function taking one Quad, destructuring the tuple and
 * passing its components in order.
 */
package app.bindings

import functional.Consumer4
import assem.viewmodel.Quad

internal class QuadConsumer<T1, T2, T3, T4>(
    private val consumer: Consumer4<T1, T2, T3, T4>
) : (Quad<T1, T2, T3, T4>) -> Unit {
    override fun invoke(tuple: Quad<T1, T2, T3, T4>) {
        val (first, second, third, fourth) = tuple
        consumer(first, second, third, fourth)
    }
}
