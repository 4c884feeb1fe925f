/*
 * Provider that holds its value by strong reference and returns it.
 */
package thread

class StrongProvider<T>(
    private var value: T
) : Provider<T> {
    override fun get(): T {
        return value
    }
}
