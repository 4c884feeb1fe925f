/*
 * Lets LazyValue and ValueSupplier serve as `by` property delegates, calling invoke() on every
 * read.
 */
package app.concurrent2

import kotlin.reflect.KProperty

operator fun <T : Any> LazyValue<out T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()

operator fun <T> ValueSupplier<out T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()
