/*
 * Stores the last value given to setValue; next returns it, and it is null until something is set.
 */
package callbacks

abstract class BaseValueHolder<T> : ValueHolder<T> {
    private var value: T? = null
    override fun setValue(value: T?) {
        this.value = value
    }

    override fun next(): T? {
        return value
    }
}
