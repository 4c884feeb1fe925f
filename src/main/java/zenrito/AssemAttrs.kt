/*
 * Declares an attribute map keyed by AssemKey, plus a merger that copies another holder's
 * attributes into a target and returns early when the source is empty.
 */
package zenrito

/**
 * 自定义属性映射的契约。
 */
interface AssemAttrs {
    val attrs: Map<AssemKey<*>, Any>

    fun putAllAttrs(map: Map<AssemKey<*>, Any>)

    object AttrsMerger {
        fun merge(self: AssemAttrs, target: AssemAttrs, other: AssemAttrs) {
            if (other.attrs.isEmpty()) {
                return
            }
            target.putAllAttrs(other.attrs)
        }
    }
}
