/*
 * Names a value by key; getValue runs the block anew on every call, caching nothing.
 */
package keyed.lazy

import app.symbol.NamedValue

class KeyedLazyValue<T>(
    private val key: String,
    private val clazz: Class<T>,
    private val valueBlock: () -> T
) : NamedValue<T> {
    override fun getValue(): T = valueBlock()

    override fun name(): String = key
}
