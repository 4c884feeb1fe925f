/*
 * Works like ConstantFunction, but T need not implement VData.
 */
package app.scope2

class ConstantFunctionSecond<T>(private val value: T): (T) -> T {
  override fun invoke(it: T): T {
    return value
  }

}
