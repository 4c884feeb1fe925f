/*
 * Keeps a doubly linked chain of byte arrays, numbered from 0 in append order, each held only
 * through a soft reference. Readers start at head and skip arrays that have been cleared.
 * forEachFrom also moves head past cleared links and cuts the earlier links loose.
 */
package forest.cache

import java.lang.ref.SoftReference

class SoftByteArrayChain(byteArray: ByteArray) {

    @Volatile
    private var tail: Link
    @Volatile
    private var head: Link

    private inner class Link(byteArray: ByteArray, val index: Int) {
        val bytesRef = SoftReference(byteArray)
        var next: Link? = null
        var previous: Link? = null
    }

    init {
        val link = Link(byteArray, 0)
        head = link
        tail = link
    }

    /**
     * walks to the first link at or after [index], then back through the previous links
     * while their bytes are still reachable
     * */
    fun forEachFrom(index: Int, block: (ByteArray) -> Unit) {
        var link = head
        // Example: with links 0 to 3 and index 2, block receives arrays 2, 1 and 0, and stops
        // early at a cleared array or at a link cut loose from the chain.
        while (link.index < index) {
            if (link.bytesRef.get() == null) {
                link.previous = null
                head = link
            }
            link = link.next ?: return
        }
        link.bytesRef.get()?.let {
            block(it)
            while (true) {
                link = link.previous ?: return
                block(link.bytesRef.get() ?: return)
            }
        }
    }

    fun size(): Int {
        // Counts every appended link, including links whose arrays were cleared or that were
        // dropped behind head.
        return tail.index + 1
    }

    fun append(byteArray: ByteArray): ByteArray {
        val oldTail = tail
        val link = Link(byteArray, tail.index + 1)
        link.previous = tail
        tail = link
        oldTail.next = link
        return byteArray
    }

    fun forEachEntry(callback: (Boolean, Int, ByteArray) -> Unit) {
        var entry = head
        while (true) {
            entry.bytesRef.get()?.let {
                callback(entry.next == null, entry.index, it)
            }
            entry = entry.next ?: break
        }
    }
}
