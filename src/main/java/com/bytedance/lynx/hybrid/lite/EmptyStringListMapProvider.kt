/*
 * Supplies a new empty mutable map of string lists on each call.
 */
package com.bytedance.lynx.hybrid.lite

internal object EmptyStringListMapProvider : () -> MutableMap<String, MutableList<String>> {
    override fun invoke(): MutableMap<String, MutableList<String>> = mutableMapOf()
}
