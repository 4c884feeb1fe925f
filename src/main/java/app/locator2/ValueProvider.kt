/*
 * Holds its value strongly until release sets it to null.
 */
package app.locator2

class ValueProvider<T>(private var value: T?) : Provider<T> {
    override fun get(): T? = value

    override fun release() {
        value = null
    }
}
