/*
 * Declares one read-only integer value; OneValueProvider implements it by returning 1.
 */
package app.provider2

interface ValueProvider {
  val value: Int
}
