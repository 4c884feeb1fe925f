/*
 * Describes a tensor whose data sits at a native pointer, built from that pointer plus a metadata
 * map. The companion's init block runs once, on first use of the companion. It looks up Buffer's
 * address and limit fields by reflection and makes them accessible, leaving them null if the
 * lookup throws. fromPointer reads each size and type entry by parsing its string form, so a
 * missing or unparsable key falls back to zero, an empty name or empty dims.
 */
package com.bytedance.pitaya.modules

import java.lang.reflect.Field
import java.nio.Buffer

internal class DirectBufferTensor(
        val name: String,
        val dims: IntArray,
        val datatype: Int,
        val elementSize: Int,
        val elementCount: Int,
        val nativePointer: Long,
        val dataSize: Long
) {
    companion object {

        /**
         * Set only by the init block; stays null when the reflective lookup failed.
         */
        private var addressField: Field?
        private var limitField: Field?

        // 通过反射获取 Buffer 的 address 与 limit 字段
        init {
            var address: Field? = null
            var limit: Field? = null
            try {
                address = Buffer::class.java.getDeclaredField("address").apply {
                    isAccessible = true
                }
                limit = Buffer::class.java.getDeclaredField("limit").apply {
                    isAccessible = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            addressField = address
            limitField = limit
        }

        @Suppress("UNCHECKED_CAST")
        fun fromPointer(pointer: Long, tensorInfo: Map<String, Any>): DirectBufferTensor? {
            // A zero pointer means there is no buffer, so no tensor is built.
            if (pointer == 0L) return null
            val name = (tensorInfo["direct_buffer_name"] as? String) ?: ""
            // A missing key gives null, whose toString is "null"; that fails to parse, so the size
            // defaults to 0.
            val dataSize = (tensorInfo["direct_buffer_size"].toString()).toLongOrNull() ?: 0
            val elementCount = (tensorInfo["direct_buffer_element_count"].toString()).toLongOrNull() ?: 0
            val elementSize = (tensorInfo["direct_buffer_element_size"].toString()).toLongOrNull() ?: 0
            val dataType = (tensorInfo["direct_buffer_data_type"].toString()).toIntOrNull() ?: 0
            val dims = (tensorInfo["direct_buffer_dims"] as? List<Int>) ?: emptyList()
            return DirectBufferTensor(name, dims.toIntArray(), dataType, elementSize.toInt(),
                    elementCount.toInt(), pointer, dataSize)
        }
    }
}
