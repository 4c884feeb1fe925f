/*
 * A scope named by a string key, with an optional host. It builds its VProvider lazily on first
 * use and keeps it for the scope's life.
 */
package app.scope2

open class KeyedVScope(private val key: String, private val host: Any? = null): VScope {
  private val vProvider = lazy { VProvider(this) }

  override fun getProvider(): VProvider {
    return vProvider.value
  }

  override fun getHost(): Any? {
    return host
  }

  override fun getKey(): String {
    return key
  }
}
