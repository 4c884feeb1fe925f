/*
 * Data-class key whose equality and hash combine a class and an optional key.
 */
package com.bytedance.assem.arch.core

internal data class HierarchyDataIdentifier(val clazz: Class<*>, val key: String?)
