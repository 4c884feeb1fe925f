/*
 * Exposes an enum constants array as a read-only list and keeps it serializable by writing a
 * replacement that stores only the enum class. Membership and index lookups use each constant's
 * ordinal as its position in the array.
 */
package app.enums2

import java.io.Serializable

/**
 * List implementation of EnumEntries based on the array of enum values.
 */
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    /**
     * Java serialization writes a SerializedEnumEntries in place of this list.
     */
    private fun writeReplace(): Any = SerializedEnumEntries(entries)
    /**
     * Looks only at the slot equal to the ordinal; an out-of-range ordinal gives null from
     * getOrNull and so false.
     */
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) == element
    override operator fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index is out of bounds for size ${entries.size}")
        }
        return entries[index]
    }
    override val size: Int get() = entries.size
    override fun indexOf(element: T): Int = element.ordinal.takeIf { entries.getOrNull(it) == element } ?: -1
    /**
     * An element can only be found at its ordinal, so the first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
