/*
 * Holds a condition count, a timestamp, a memory limit and a map from string keys to lists of
 * strings.
 */
package com.bytedance.lanvera.clean.cache

/**
 * The generated equals and hashCode include the mutable map, so changing it changes them.
 */
internal data class ThrottleModel(
    val conditionCount: Int,
    val timeStamp: Long,
    val memLimit: Long,
    val cachePkMap: MutableMap<String, List<String>>
) {
    companion object
}
