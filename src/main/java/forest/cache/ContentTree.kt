/*
 * Stores values in a trie of Operational steps, keyed in each node's map by the step's key. put
 * walks an operational's steps, creating valueless path nodes and storing the value at the node of
 * the last step. prune merges each valueless root child that has a single child into one node with
 * a merged operational. find first tries a direct root child with the query's key, then asks the
 * query for its remainder after each root child and walks that remainder's steps downward, keeping
 * the deepest value it meets.
 */
package forest.cache

import java.util.LinkedList
import logging.Logger2

class ContentTree<Content, Value> {
    private val root: TreeNode = TreeNode(null, null)
    /**
     * operational is null only for the root; value is null for pure path nodes.
     */
    private inner class TreeNode(val operational: Operational<Content>?, var value: Value?) {
        var subNodes: MutableMap<Content, TreeNode>? = null
        // Returns the child for operational's key, creating it if absent. A non-null value fills
        // an empty child or replaces an equal one, but a different existing value makes this
        // return null and leaves the child unchanged; a null value never overwrites.
        fun getOrCreateChild(operational: Operational<Content>, value: Value?): TreeNode? {
            // Works on the existing map or on a fresh one, which is attached only after the insert
            // succeeds; a throwable is logged and the whole attempt restarts.
            val subNodes: MutableMap<Content, TreeNode> = this.subNodes ?: HashMap()
            while (true) {
                var n: TreeNode? = null
                try {
                    val child = getChild(operational)
                    if (child != null) {
                        if (value != null) {
                            child.value?.run {
                                if (this != value) {
                                    return null    /* already exist*/
                                }
                            }
                        }
                        child.value = value ?: child.value
                        n = child
                    } else {
                        n = TreeNode(operational, value).also { subNodes[operational.key] = it }
                    }
                } catch (throwable: Throwable) {
                    Logger2.error("ForestTreeNode", " failed to add sub node", throwable)
                    continue
                }
                this.subNodes = subNodes
                return n
            }
        }

        fun getChild(operational: Operational<Content>): TreeNode? {
            return runCatching { subNodes?.get(operational.key) }.getOrNull()
        }

        fun hasNoChildren(): Boolean {
            return runCatching { subNodes.isNullOrEmpty() }.getOrNull() ?: false
        }

        /**
         * merges this node with its only child when this node holds no value
         * */
        fun collapse(): TreeNode? {
            val currentDelta = operational ?: return null
            if (hasNoChildren()) {
                subNodes = null
                return null
            }
            // Example: a valueless node a whose only child b holds v becomes a new node with
            // operational a.merge(b), value v and b's children; prune then swaps it in for a.
            if (subNodes?.size == 1 && value == null) {
                subNodes?.entries?.first()?.let {
                    val subNode = it.value
                    val subDelta = subNode.operational ?: return null
                    val newDelta = currentDelta.merge(subDelta)
                    return TreeNode(newDelta, subNode.value).also {
                        subNode.subNodes?.let { nsn -> it.subNodes = nsn }
                    }
                }
            }
            return null
        }
    }

    fun putAll(deltas: Iterable<Operational<Content>>, valueProvider: (Operational<Content>) -> Value) {
        deltas.forEach { put(it, valueProvider(it)) }
    }

    /**
     * With steps [a, b, c], this makes or reuses root→a→b with null values and stores value at c.
     * Empty steps store nothing, and a different value already at c is kept without any error.
     */
    fun put(operational: Operational<Content>, value: Value) {
        var temp = root
        val steps = operational.steps
        val stepsIterator = steps.iterator()
        if (!stepsIterator.hasNext()) {
            return
        }
        var step = stepsIterator.next()
        while (stepsIterator.hasNext()) {
            temp = temp.getOrCreateChild(step, null) ?: throw IllegalArgumentException("value has already be assigned, operational: ${temp.operational?.key}")
            step = stepsIterator.next()
        }
        temp.getOrCreateChild(step, value)
    }

    fun prune() {
        // Repeats while any root child collapsed. After putting [a, b, c], the first pass merges a
        // and b, the second merges that node with c, and the third finds nothing to merge.
        var gcTag = true
        while (gcTag) {
            val subNodes = root.subNodes ?: return
            val nsn = LinkedList<Pair<Content, TreeNode>>()
            val remove = LinkedList<Content>()
            gcTag = false
            subNodes.values.forEach { sn ->
                val c = sn.collapse()
                if (c != null) {
                    sn.operational?.key?.let { remove.add(it) }
                    c.operational?.key?.let { nsn.add(it to c) }
                    gcTag = true
                }
            }
            // Changes go into a copy, which then replaces the root's map in a single assignment.
            val newSubNodes = subNodes.toMutableMap()
            while (nsn.isNotEmpty()) {
                val add = nsn.first
                newSubNodes[add.first] = add.second
                nsn.pollFirst()
            }
            while (remove.isNotEmpty()) {
                newSubNodes.remove(remove.first)
                remove.pollFirst()
            }
            root.subNodes = newSubNodes
        }
    }

    fun find(operational: Operational<Content>): Triple<Value, Operational<Content>?, Iterator<Operational<Content>>?>? {
        // Root children already found not to match are remembered across retries, so a rerun after
        // a throwable skips them.
        val idleNodes = HashSet<TreeNode>()
        var result: Triple<Value, Operational<Content>?, Iterator<Operational<Content>>?>? = null
        // the lookup is retried whenever it throws
        while (true) {
            runCatching {
                // An exact hit is returned with no step and no iterator.
                val directlyChild = root.getChild(operational)
                val v = directlyChild?.value
                if (v != null) {
                    return Triple(v, null, null)
                }
                root.subNodes?.forEach { nodeEntry ->

                    if (idleNodes.contains(nodeEntry.value)) {
                        return@forEach
                    }
                    var x = operational
                    search@ while (true) {
                        val subNode = nodeEntry.value
                        val y = subNode.operational
                        if (y == null) {
                            idleNodes.add(subNode)
                            break
                        }
                        // Gives what remains of the query after this child's operational, or null
                        // when the child does not apply to the query.
                        val nextX = x.next(y)
                        if (nextX == null) {
                            idleNodes.add(subNode)
                            break
                        }
                        x = nextX
                        val steps = x.steps
                        val iterator = steps.iterator()
                        var node = subNode
                        var step: Operational<Content> = y
                        // Each node passed that holds a value becomes the best result so far. It
                        // is paired with the current step and with the iterator, which stays
                        // positioned after that step for the caller.
                        while (iterator.hasNext()) {
                            step = iterator.next()
                            node.value?.let {
                                result = Triple(it, step, iterator)
                            }
                            if (node.hasNoChildren()) {
                                return result
                            }
                            val child = node.getChild(step)
                            // When there is no deeper child, the best value so far is returned; if
                            // there is none, the search loop runs again with the advanced query.
                            if (child == null) {
                                result?.let { return it }
                                continue@search
                            }
                            node = child
                        }
                        result = node.value?.let { Triple(it, step, iterator) } ?: result
                        return result
                    }
                }
                // Reached only when every root child was skipped, so result is still null here.
                return result
            }
        }
    }

}
