/*
 * Generic linked node holding a value and a reference to the previous node, compared by value.
 */
package app.context

class SimpleNode<T>() {
    var data: T? = null
    var preNode: SimpleNode<T>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is SimpleNode<*>) return false
        // Comparing preNode recurses down the whole chain, as hashCode does, so nodes are equal
        // only if every node back to the start matches.
        if (data != other.data) return false
        if (preNode != other.preNode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + (preNode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SimpleNode(data=$data, preNode=$preNode)"
    }
}
