package buffer

import app.buffer.CacheEntry

/** Told when a buffer has read its source to the end or failed to. */
interface BufferListener {
    fun onBufferClose(forestBuffer: CacheEntry)
}
