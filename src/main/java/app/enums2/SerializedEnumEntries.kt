/*
 * Serialized form of an enum entries list that stores the enum class and rebuilds the list from
 * its constants when read back.
 */
package app.enums2

import java.io.Serializable

class SerializedEnumEntries<E : Enum<E>>(entries: Array<E>) : Serializable {
    @Suppress("UNCHECKED_CAST")
    private val enumClass = entries.javaClass.componentType!! as Class<E>

    /**
     * Deserialization yields a fresh list built from the class's declared constants.
     */
    private fun readResolve(): Any = enumEntries(enumClass.enumConstants)

    private companion object {
        private const val serialVersionUID: Long = 0
    }
}
