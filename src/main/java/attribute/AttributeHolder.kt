package attribute

/** Holds attributes by key. */
interface AttributeHolder {
    fun addAttributes(map: Map<AttributeKey<*>, Any>)

    fun attributes(): Map<AttributeKey<*>, Any>
}
