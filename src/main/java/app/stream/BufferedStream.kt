package app.stream

import app.buffer.CacheEntry
import java.io.ByteArrayInputStream

/** One reader's stream over a buffer's data. */
class BufferedStream(val cacheEntry: CacheEntry, bytes: ByteArray) : ByteArrayInputStream(bytes)
