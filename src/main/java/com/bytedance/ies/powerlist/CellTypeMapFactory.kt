/*
 * Creates a new insertion-ordered LinkedHashMap from cell class to value on every invocation.
 */
package com.bytedance.ies.powerlist

import java.util.LinkedHashMap

internal object CellTypeMapFactory : () -> MutableMap<Class<out PowerCell<*>>, Any> {

  override fun invoke(): MutableMap<Class<out PowerCell<*>>, Any> = LinkedHashMap<Class<out PowerCell<*>>, Any>()
}
