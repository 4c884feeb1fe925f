package belvanex.foundation.io.file

/**
 * Growable in-memory byte sink; bytes 0 until count of buf are valid, and buf is replaced with a
 * larger copy when a write would not fit.
 */
open class ByteArrayOutputStream constructor(initialSize: Int = 32) {
    init {
        require(initialSize >= 0) {
            "Negative initial size: $initialSize"
        }
    }

    /**
     * The buffer where data is stored.
     */
    private var buf: ByteArray = ByteArray(initialSize)
    /**
     * The number of valid bytes in the buffer.
     */
    private var count = 0


    private fun ensureCapacity(minCapacity: Int) {
        // overflow-conscious code
        if (minCapacity - buf.size > 0) grow(minCapacity)
    }

    private fun grow(minCapacity: Int) {
        // overflow-conscious code
        val oldCapacity = buf.size
        // Doubling keeps appends amortised constant; with initialSize 0 this stays 0, so the next
        // line takes minCapacity instead.
        var newCapacity = oldCapacity shl 1
        // Compared by subtraction so an overflowed doubling (negative) still loses to minCapacity,
        // e.g. 1.5e9 doubled wraps negative.
        if (newCapacity - minCapacity < 0) newCapacity = minCapacity
        // Caps at MAX_BUFFER_SIZE unless minCapacity itself is larger, in which case Int.MAX_VALUE
        // is tried.
        if (newCapacity - MAX_BUFFER_SIZE > 0) newCapacity = hugeCapacity(minCapacity)

        buf = buf.copyOf(newCapacity)
    }
    companion object {

        /**
         * The maximum size of array to allocate.
         */
        private var MAX_BUFFER_SIZE = Int.MAX_VALUE - 8
        private fun hugeCapacity(minCapacity: Int): Int {
            // A negative minCapacity here means count + len overflowed Int.
            check(minCapacity >= 0) { "out of memory!" }
            return if (minCapacity > MAX_BUFFER_SIZE) Int.MAX_VALUE else MAX_BUFFER_SIZE
        }
    }

    /**
     * gets a ref to the internal buffer (be careful using this method, and don't modify it!)
     */
    protected fun getBuf(): ByteArray {
        return buf
    }

    /**
     * gets the number of valid bytes in the buffer
     */
    protected fun getCount(): Int {
        return count
    }

    /**
     * Creates a newly allocated byte array. Its size is the current
     * size of this output stream and the valid contents of the buffer
     * have been copied into it.
     *
     * @return  the current contents of this output stream, as a byte array.
     */
    fun toByteArray(): ByteArray {
        // Copies only the valid count bytes, so later writes never alter the returned array.
        return buf.copyOf(count)
    }

    /**
     * Writes `len` bytes from the specified byte array
     * starting at offset `off` to this byte array output stream.
     *
     * @param   b     the data.
     * @param   off   the start offset in the data.
     * @param   len   the number of bytes to write.
     */
    fun write(b: ByteArray, off: Int, len: Int) {
        // Rejects ranges outside b; off + len - b.size is compared to zero so the check still
        // works when off + len wraps negative.
        if (off < 0 || off > b.size || len < 0 ||
            off + len - b.size > 0) {
            throw IndexOutOfBoundsException()
        }
        // Must run before copyInto, which would otherwise write past the end of buf.
        ensureCapacity(count + len)
        b.copyInto(
            destination = buf,
            destinationOffset = count,
            startIndex = off,
            endIndex = off + len
        )
        count += len
    }

    override fun toString(): String {
        // Array toString, not the written contents decoded as text.
        return buf.toString()
    }
}
