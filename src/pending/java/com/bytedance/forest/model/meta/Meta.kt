/*
 * Stores bytes appended in order, tracked by a capacity and a volatile write position, currentPtr.
 * The companion functions are the entry points for writing, and they may hand back a different
 * Meta than the one passed in, so callers must keep using the returned instance. ensureCapacity
 * grows a store, or swaps a large ContinuousMeta for a DiscreteMeta, before subclasses write
 * through writeStream, writeBytesInto or writeByte. finish and writeStreamIntoMemory collapse the
 * data into a ContinuousMeta and release the old store. flushToFile writes the content to a file
 * at most once, using a check, then a lock, then a second check.
 */
package com.bytedance.forest.model.meta

import androidx.annotation.CallSuper
import com.bytedance.forest.experiments.ForestExperiment
import com.bytedance.forest.model.provider.ForestBuffer
import config.ForceMeta
import storage.ContinuousMeta
import storage.DiscreteMeta
import provider.CacheType
import provider.DataProvider
import callback.ByteConsumer
import logging.ForestLogHelper
import logging.ForestLogger
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * dataProvider and flags are copied into every replacement Meta that ensureCapacity, finish and
 * writeStreamIntoMemory construct.
 */
abstract class Meta constructor(
    val dataProvider: DataProvider,
    val flags: Int
) {
    open protected val tag = "META"

    /**
     * checkCapacity compares startPos + length against this value, and ensureCapacity compares the
     * needed end position against it.
     */
    var capacity: Int = 0
        protected set

    /**
     * The write entry points require startPos to equal this position, and any replacement Meta is
     * built from it.
     */
    @Volatile
    var currentPtr: Int = 0
        protected set

    /**
     * Set only inside the synchronized block of flushToFile; it is volatile so the unlocked
     * fast-path check sees the update.
     */
    @Volatile
    private var cacheFlushed = false

    protected val isCacheFlushed: Boolean
        get() = cacheFlushed

    abstract fun writeStream(startPos: Int, stream: InputStream): Int

    abstract fun isValid(): Boolean

    /**
     * Returns true without writing when already flushed or when the target already is a regular
     * file; if isFile throws, runCatching treats the target as not a file. An exception from
     * writeToFile is logged and leaves cacheFlushed false, so a later call can try again.
     */
    fun flushToFile(file: File, fileChecker: (file: File) -> Boolean): Boolean {
        if (cacheFlushed || file.runCatching { isFile }.getOrNull() == true) {
            return true
        }
        if (!isValid()) {
            return false
        }

        // checked again under the lock so only one thread writes the file
        synchronized(this) {
            if (cacheFlushed || file.runCatching { isFile }.getOrNull() == true) {
                return true
            }
            if (!isValid()) {
                return false
            }

            var flushed = false
            try {
                flushed = writeToFile(file, fileChecker)
            } catch (e: Throwable) {
                ForestLogger.error(tag, "flush to file failed", e)
            }
            cacheFlushed = flushed
        }
        return cacheFlushed
    }

    abstract fun toByteArray(): ByteArray?

    abstract fun release()

    /**
     * Subclasses that override this must call super so these four base keys stay in the output.
     */
    @CallSuper
    @Throws(JSONException::class)
    open fun toJson(): JSONObject {
        return JSONObject().apply {
            put("size", capacity)
            put("current_ptr", currentPtr)
            put("is_valid", isValid())
            put("is_cache_flushed", cacheFlushed)
        }
    }

    @Throws(IOException::class)
    protected abstract fun writeToFile(file: File, fileChecker: (file: File) -> Boolean): Boolean

    protected abstract fun takeBytes(endPos: Int): ByteArray?

    abstract fun readBytes(pos: Int, buffer: ByteArray, offset: Int, limit: Int, consumer: ByteConsumer)

    protected abstract fun grow(newCapacity: Int)

    protected abstract fun writeBytesInto(pos: Int, bytes: ByteArray, offset: Int, limit: Int)

    protected abstract fun writeByte(pos: Int, byte: Byte)

    override fun toString(): String {
        return tag
    }

    /**
     * Enforces strictly sequential appends: any gap or overlap with currentPtr throws
     * IllegalArgumentException.
     */
    protected fun checkStartPos(startPos: Int) {
        if (startPos != currentPtr) {
            throw IllegalArgumentException("startPos not match")
        }
    }

    /**
     * Reports the shortfall before throwing; for example, capacity 100, startPos 90 and length 20
     * report expect 110 and throw.
     */
    protected fun checkCapacity(startPos: Int, length: Int) {
        if (startPos + length > capacity) {
            val exception = IndexOutOfBoundsException("exceeds capacity")
            val exceptionMessage = exception.message
            ForestLogHelper.reportError(tag, "checkCapacity", exceptionMessage ?: "", exception, JSONObject().apply {
                put("capacity", capacity)
                put("expect", startPos + length)
            })
            throw exception
        }
    }

    companion object {
        /**
         * With optimizeGrowth on, the store grows to exactly minCapacity. With it off, doubling is
         * used when that covers the need: capacity 64 and need 100 give 128, while need 200 gives
         * 200.
         */
        private fun ensureCapacity(minCapacity: Int, meta: Meta, forceCopy: Boolean): Meta {
            with(meta) {
                if (capacity >= minCapacity) {
                    return this
                }
                var newCapacity = minCapacity
                if (!ForestExperiment.optimizeGrowth) {
                    val doubled = capacity shl 1
                    if (doubled - newCapacity >= 0) {
                        newCapacity = doubled
                    }
                }

                return when (meta) {
                    is ContinuousMeta -> {
                        // Both stream paths pass forceCopy = true, so a ContinuousMeta is grown in
                        // place and returned as is there; only writeBytes can trigger the
                        // conversion below.
                        if (ForestExperiment.forceMeta == ForceMeta.FORCE_CONTINUOUS || forceCopy) {
                            meta.grow(newCapacity)
                            meta
                        } else {
                            // large buffers move to a discrete meta
                            val grown = if (newCapacity > ForestExperiment.metaThreshold) {
                                val discrete = DiscreteMeta(
                                    CacheType.AUTO,
                                    meta,
                                    currentPtr,
                                    dataProvider,
                                    flags
                                )
                                meta.release()
                                discrete
                            } else {
                                meta
                            }
                            // grow runs on whichever store is returned, whether it was converted
                            // or not.
                            grown.grow(newCapacity)
                            grown
                        }
                    }
                    else -> {
                        meta.grow(newCapacity)
                        meta
                    }
                }
            }
        }

        @Throws(IOException::class)
        private fun writeStreamInternal(startPos: Int, meta: Meta, stream: InputStream): Meta {
            meta.checkStartPos(startPos)
            val startMeta = meta
            // startMeta keeps the original instance so the log tag stays that of the caller's meta
            // even after replacement.
            var meta = meta
            var pos = startPos
            stream.use {
                // On this path the subclass writeStream reads directly from the stream; a negative
                // result ends the loop, otherwise the count is added to pos at the top of the next
                // pass.
                if (ForestExperiment.optimizeMeta) {
                    var read = 0
                    while (read >= 0) {
                        pos += read
                        var available = stream.available().coerceAtLeast(0)
                        // available() may report 0 while data remains, so one byte is read to
                        // probe for end of stream. For example, at pos 10 a returned byte makes
                        // capacity at least 11, is stored at 10, and writeStream resumes at 11.
                        if (available == 0) {
                            val byte = stream.read()
                            if (byte == -1) {
                                break // eof
                            } else {
                                ForestLogHelper.reportEvent(startMeta.tag, "writeStreamInternal", "force fallback")
                                // This is a global experiment flag, so every later ensureCapacity
                                // call switches to doubling growth.
                                ForestExperiment.optimizeGrowth = false
                                pos += 1
                                meta = ensureCapacity(pos, meta, forceCopy = true)
                                meta.writeByte(pos - 1, byte.toByte())
                            }
                        }
                        meta = ensureCapacity(pos + available, meta, forceCopy = true)
                        read = meta.writeStream(pos, stream)
                    }
                } else {
                    // pos is advanced before the write, so capacity covers the bytes just read
                    // plus what available reports. For example, pos 0, read 8192 and available
                    // 1000 need 9192, and the bytes land at 0..8191.
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var read = stream.read(buffer)
                    while (read >= 0) {
                        pos += read
                        val available = stream.available().coerceAtLeast(0)
                        meta = ensureCapacity(pos + available, meta, forceCopy = true)
                        meta.writeBytesInto(pos - read, buffer, 0, read)
                        read = stream.read(buffer)
                    }
                }
            }
            return meta
        }

        /**
         * An explicit forceMeta overrides the experiment setting, and FORCE_BYTES is rejected.
         * Under AUTO_META, a capacity equal to metaThreshold starts discrete here, whereas
         * ensureCapacity converts only above the threshold.
         */
        fun createMeta(
            capacity: Int,
            cacheType: CacheType,
            dataProvider: DataProvider,
            flags: Int,
            forceMeta: ForceMeta? = null
        ): Meta {
            val forceMetaConfig = forceMeta ?: ForestExperiment.forceMeta
            return when (forceMetaConfig) {
                ForceMeta.FORCE_BYTES -> {
                    throw IllegalArgumentException("force bytes")
                }
                ForceMeta.FORCE_CONTINUOUS -> ContinuousMeta(capacity, dataProvider, flags)
                ForceMeta.FORCE_DISCRETE -> DiscreteMeta(cacheType, capacity, dataProvider, flags)

                ForceMeta.AUTO_META -> {
                    when (cacheType) {
                        CacheType.FORCE_MEMORY -> {
                            ContinuousMeta(
                                capacity,
                                dataProvider,
                                flags
                            )
                        }
                        CacheType.FORCE_WRITE_BACK -> {
                            DiscreteMeta(
                                cacheType,
                                capacity,
                                dataProvider,
                                flags
                            )
                        }
                        else -> {
                            if (capacity >= ForestExperiment.metaThreshold) {
                                DiscreteMeta(
                                    cacheType,
                                    capacity,
                                    dataProvider,
                                    flags
                                )
                            } else {
                                ContinuousMeta(capacity, dataProvider, flags)
                            }
                        }
                    }
                }
            }
        }

        /**
         * When takeBytes yields an array, the old meta is released and replaced by a
         * ContinuousMeta wrapping those bytes at the same currentPtr; a null result keeps the meta
         * unchanged.
         */
        fun finish(endPos: Int, meta: Meta): Meta {
            val bytes = meta.takeBytes(endPos)
            if (bytes != null) {
                meta.release()
                return ContinuousMeta(bytes, meta.currentPtr, meta.dataProvider, meta.flags)
            } else {
                return meta
            }
        }

        /**
         * forceCopy is false here, so growing past metaThreshold may turn a ContinuousMeta into a
         * DiscreteMeta; the returned meta must replace the caller's reference.
         */
        fun writeBytes(startPos: Int, meta: Meta, bytes: ByteArray, offset: Int, limit: Int): Meta {
            meta.checkStartPos(startPos)
            val meta = ensureCapacity(startPos + limit, meta, false)
            meta.writeBytesInto(startPos, bytes, offset, limit)
            return meta
        }

        @Throws(IOException::class)
        fun writeStreamIntoMemory(startPos: Int, meta: Meta, inputStream: InputStream, forestBuffer: ForestBuffer): Meta {
            if (meta !is DiscreteMeta) {
                return writeStreamInternal(startPos, meta, inputStream)
            }
            val capacity = inputStream.runCatching {
                meta.currentPtr + available().coerceAtLeast(0)
            }.getOrNull() ?: meta.currentPtr
            val newMeta = ContinuousMeta(
                capacity,
                meta.dataProvider,
                meta.flags
            )
            val buffer = if (meta.currentPtr != 0) {
                forestBuffer.openCachedStream()
            } else {
                null
            }
            try {
                // The cached bytes are replayed from position 0, and the returned count is not
                // checked.
                buffer?.let { newMeta.writeStream(0, it) }

                if (!forestBuffer.isCancelled()) {
                    // The returned meta can be ignored because, with forceCopy = true,
                    // ensureCapacity grows a ContinuousMeta in place. checkStartPos requires the
                    // replay to have brought newMeta's currentPtr to meta.currentPtr.
                    writeStreamInternal(meta.currentPtr, newMeta, inputStream)
                }
            } finally {
                buffer?.runCatching { close() }
                meta.release()
            }
            return newMeta
        }
    }
}
