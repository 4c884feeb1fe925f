package com.bytedance.assem.arch.core

/**
 * The hierarchy data of one node of an assembled screen (an activity, fragment or UI assem): values
 * put here are found by this node and every node below it. A lookup that this node can't answer
 * goes to [parent].
 */
open class AssemblerComponent(val parent: AssemblerComponent? = null) {
    private val values = HashMap<String, Any?>()

    private fun keyOf(clazz: Class<*>, key: String?) = clazz.name + "#" + (key ?: "")

    fun <T> put(clazz: Class<T>, key: String?, value: T) {
        synchronized(values) { values[keyOf(clazz, key)] = value }
    }

    fun contains(clazz: Class<*>, key: String?): Boolean =
        synchronized(values) { values.containsKey(keyOf(clazz, key)) } || parent?.contains(clazz, key) == true

    /**
     * The value of [clazz] under [key] here or in the nearest parent that has it.
     *
     * @throws IllegalArgumentException when no node up the tree has it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> find(clazz: Class<T>, key: String?): T {
        val k = keyOf(clazz, key)
        synchronized(values) {
            if (values.containsKey(k)) return values[k] as T
        }
        return parent?.find(clazz, key)
            ?: throw IllegalArgumentException("No such hierarchyData: ${clazz.name} ($key)")
    }

    /** Drops this node's own values; the parent's stay. */
    fun clear() {
        synchronized(values) { values.clear() }
    }
}
