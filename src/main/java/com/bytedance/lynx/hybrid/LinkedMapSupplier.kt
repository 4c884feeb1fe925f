/*
 * Each call returns a new, empty, insertion-ordered map of string lists.
 */
package com.bytedance.lynx.hybrid

internal object LinkedMapSupplier : Function0<MutableMap<String, List<String>>> {
    override fun invoke(): MutableMap<String, List<String>> = linkedMapOf()
}
