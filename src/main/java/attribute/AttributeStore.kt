/*
 * Keeps attributes in insertion order under a lock; adding a key that is already present replaces
 * its value.
 */
package attribute

class AttributeStore : AttributeHolder {
    private val values = LinkedHashMap<AttributeKey<*>, Any>()

    override fun addAttributes(map: Map<AttributeKey<*>, Any>) {
        synchronized(values) { values.putAll(map) }
    }

    /**
     * Returns a HashMap copy, so later additions don't show in it, but the copy loses insertion
     * order.
     */
    override fun attributes(): Map<AttributeKey<*>, Any> = synchronized(values) { HashMap(values) }
}
