/*
 * Returns PiaCore's live registeredMethods set itself, not a copy, and logs every method name on
 * each create call.
 */
package pia.core

import bridge.PiaMethod
import provider.Provider

internal object MethodSetProvider : Provider<Set<PiaMethod<*, *>>> {
  override fun create(): Set<PiaMethod<*, *>> {
    return PiaCore.registeredMethods.also {
      for (i in it) {
        PiaCore.log("Provide method: ${i.name}")
      }
    }
  }
}
