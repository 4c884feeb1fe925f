/*
 * Three cache lookup modes with int codes; valueOf maps 1 and 2 to their modes and every other
 * code to FromMemory.
 */
package com.ss.android.ugc.playerkit.cache

enum class CacheMode(private val value: Int) {
    FromMemory(0),
    FromDisk(1),
    FirstMemoryThenDisk(2);

    companion object {

        fun valueOf(value: Int): CacheMode {
            return when (value) {
                1 -> FromDisk
                2 -> FirstMemoryThenDisk
                else -> FromMemory
            }
        }
    }
}
