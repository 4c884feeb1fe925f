/*
 * Function object that returns adapter.createKey() each time it is invoked.
 */
package com.bytedance.ies.powerlist

internal class AdapterKeySupplier(private val adapter: PowerAdapter) : () -> String {
  override fun invoke(): String = adapter.createKey()
}
