/*
 * Declares an ordered collection of Message2 items with index access, sublists, bulk prepend,
 * append, remove and delete, and merging of inserted messages; add, discard and remove return a
 * Boolean.
 */
package app.message

import com.bytedance.im.core.model.Message2

interface MessageList {

    fun add(msg: Message2): Boolean

    fun get(idx: Int): Message2?

    fun isEmpty(): Boolean

    fun toList(): List<Message2>

    fun size(): Int

    /**
     * Returns another MessageList rather than a plain List, so the result supports the same
     * operations.
     */
    fun subList(fromIdx:Int,toIdx:Int):MessageList

    fun removeAll(msgList: List<Message2>)

    fun prependAll(msgList: List<Message2>)

    fun discard(msg: Message2):Boolean

    fun remove(msg: Message2): Boolean

    fun mergeInserted(origin: List<Message2>,inserted: List<Message2>)

    fun clear()

    fun appendAll(msgList: List<Message2>)
    fun deleteAll(msgList: List<Message2>)
}
