/*
 * Creates a new OneValueProvider on every call and returns it as a ValueProvider.
 */
package app.provider2

object ProviderFactory {
  fun createValueProvider(): ValueProvider {
    return OneValueProvider()
  }
}
