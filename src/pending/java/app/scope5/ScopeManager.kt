/*
 * Keeps VScope nodes in a doubly linked chain that starts at a GScope root, and indexes them by
 * hash and by scope along with per-node hooks and hook resources. Releasing a node under a
 * reentrant lock unlinks it, destroys its scope, moves the current pointer back if needed and
 * clears its map entries.
 */
package app.scope5

import app.scope2.TransformableSource
import app.scope2.VLogger
import app.scope2.VScope
import app.scope2.destroyVScope
import com.bytedance.provider.impl.GScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object ScopeManager {
    private var currentNode: ScopeNode? = null
    private val lock = ReentrantLock()
    private val nodesByHash = ConcurrentHashMap<Int, ScopeNode>()
    private val hooksByNode = ConcurrentHashMap<ScopeNode, CopyOnWriteArrayList<ScopeHook<*>>>()
    private val hookResources = ConcurrentHashMap<ScopeHook<*>, TransformableSource<*>>()
    private val nodesByScope = ConcurrentHashMap<VScope, ScopeNode>()

    // Unlinks the node from the chain and drops everything registered for it
    private fun releaseNode(node: ScopeNode, hashcode: Int) {
        lock.withLock {
            // A second release of the same node returns here, so its neighbours and the maps are
            // touched only once.
            if (node.destroyed) return
            node.destroyed = true

            // A node with no previous link is spliced onto RootNode, which then links to the
            // released node's successor.
            val previousNode = node.previous ?: RootNode
            val nextNode = node.next

            previousNode.next = nextNode
            nextNode?.let { it.previous = previousNode }

            destroyVScope(node.scope)

            if (node == currentNode) {
                currentNode = previousNode
            }

            nodesByHash.remove(hashcode)
            hooksByNode.remove(node)?.forEach { hook ->
                hookResources.remove(hook)
            }
            nodesByScope.remove(node.scope)

            VLogger.log(tag = "vprovider_vscope") { "destroy tracknode: $hashcode" }
        }
    }

    private object RootNode : ScopeNode(GScope)
}
