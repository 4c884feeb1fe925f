/*
 * Backs the attributes with a mutable HashMap; mergeFrom forwards to AttrsMerger, which writes
 * into target rather than into this instance.
 */
package zenrito

/**
 * 将所有操作委托给普通 HashMap 的 AssemAttrs 基础实现。
 */
open class AssemAttrsImpl : AssemAttrs {
    override val attrs: HashMap<AssemKey<*>, Any> = hashMapOf()

    open fun mergeFrom(target: AssemAttrs, other: AssemAttrs) {
        AssemAttrs.AttrsMerger.merge(this, target, other)
    }

    override fun putAllAttrs(map: Map<AssemKey<*>, Any>) {
        this.attrs.putAll(map)
    }
}
