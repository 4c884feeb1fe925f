// Stand-in for the crash SDK's native bridge: the native text writer is a plain file writer kept under a handle; the log switch is only kept.
package com.bytedance.crash.jni

import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object NativeBridge {
    private val writers = ConcurrentHashMap<Long, Writer>()
    private val nextHandle = AtomicLong(1)

    @Volatile
    private var logEnabled = false

    @JvmStatic
    fun isLogEnabled(): Boolean = logEnabled

    @JvmStatic
    fun setLogEnabled(enable: Boolean) {
        logEnabled = enable
    }

    /** Opens [path] for writing; the handle, or 0 when the file can't be opened. */
    @JvmStatic
    fun Z(path: String, memorySize: Int): Long = try {
        val writer = FileWriter(File(path)).buffered(memorySize.coerceAtLeast(1))
        nextHandle.getAndIncrement().also { writers[it] = writer }
    } catch (e: java.io.IOException) {
        0L
    }

    @JvmStatic
    fun a0(handle: Long, buffer: CharArray, length: Int) {
        writers[handle]?.write(buffer, 0, length)
    }

    @JvmStatic
    fun b0(handle: Long, text: String, length: Int) {
        writers[handle]?.write(text, 0, length)
    }

    @JvmStatic
    fun c0(handle: Long) {
        writers[handle]?.flush()
    }

    @JvmStatic
    fun d0(handle: Long) {
        writers.remove(handle)?.close()
    }
}
