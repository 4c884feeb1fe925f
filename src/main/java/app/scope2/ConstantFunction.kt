/*
 * Ignores its input and always returns the captured value, so applying it overwrites a source.
 */
package app.scope2

class ConstantFunction<T: VData>(private val value: T): (T) -> T {
  override fun invoke(it: T): T {
    return value
  }

}
