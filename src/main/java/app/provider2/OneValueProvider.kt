/*
 * Implements ValueProvider with a getter that returns the constant 1 on every read.
 */
package app.provider2

class OneValueProvider : ValueProvider {
  override val value: Int
    get() = 1
}
