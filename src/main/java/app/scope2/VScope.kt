/*
 * A scope exposes its provider, host and key, and owners may override an onCreate hook.
 */
package app.scope2

import androidx.annotation.RestrictTo

interface VScope {
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  fun getProvider(): VProvider

  fun getHost(): Any?
  fun getKey(): String

  interface VScopeOwner {
    fun onCreate() {}
  }
}
