/*
 * A single-method test of whether a list of assems matches.
 */
package com.bytedance.assem.arch.core

internal fun interface AssemFilter {
    fun matches(assems: List<Assem>): Boolean
}
