package com.bytedance.assem.arch.core

import kotlin.reflect.KClass

/** Describes one piece without a view of its own to add: its class. */
class AssemBuilder {
    var assemClass: KClass<out Assem>? = null

    /** A new piece of [assemClass], made by its no-argument constructor. */
    fun build(): Assem = requireNotNull(assemClass) { "a piece needs its assem class" }.java
        .getDeclaredConstructor().apply { isAccessible = true }.newInstance()
}
