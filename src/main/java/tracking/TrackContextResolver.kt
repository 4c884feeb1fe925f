/*
 * Maps track nodes and views to a thread ID, and that ID to a TrackContextHolder. A lookup climbs
 * from the given node through its parents. It stops at the first CachedTrackNode, which carries
 * its own ID, or at a node bound in the weak map. An AlbeDorNode with a referrer continues the
 * search from that referrer instead of its parent. A view is resolved through the first node found
 * up its view hierarchy, and otherwise through the node of its Context. copyThreadId lets a
 * snapshot inherit the ID found for a live node.
 */
package tracking

import android.annotation.SuppressLint
import android.view.View
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import trackcore.CachedTrackNode
import trackcore.ChainType
import trackcore.AlbeDorNode
import trackcore.TrackContextHolder
import trackcore.TrackNodeUtils

internal object TrackContextResolver {
    @SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
    private val contextById = ConcurrentHashMap<String, TrackContextHolder>()

    /**
     * Weak keys let bound nodes and views be garbage-collected without being unbound first.
     */
    @SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
    private val threadIdByNode = WeakHashMap<Any, String>()

    private fun findThreadId(node: ChainType?): String? {
        var current = node
        while (current != null) {
            if (current is CachedTrackNode) return current.trackThreadId
            if (threadIdByNode.containsKey(current)) return threadIdByNode[current]

            (current as? AlbeDorNode)?.let { pageNode ->
                pageNode.referrerNode?.let { parent -> return findThreadId(parent) }
            }

            current = current.parent
        }
        return null
    }

    private fun findThreadIdForView(view: View): String? {
        var currentView: View? = view
        while (currentView != null) {
            if (threadIdByNode.containsKey(currentView)) return threadIdByNode[currentView]
            val node = (currentView as? ChainType) ?: TrackNodeUtils.getTrackNode(currentView)
            // The first view that has a node ends the climb even if that node yields no ID, so
            // outer views are never consulted.
            if (node != null) return findThreadId(node)
            currentView = currentView.parent as? View
        }
        return view.context?.let { ctx -> TrackNodeUtils.getContextTrackNode(ctx) }?.let { findThreadId(it) }
    }

    /**
     * A CachedTrackNode gets the ID both on its own field and in the map, so findThreadId can
     * reach it either way.
     */
    private fun bindThreadId(node: Any, trackThreadId: String) {
        (node as? CachedTrackNode)?.trackThreadId = trackThreadId
        threadIdByNode[node] = trackThreadId
    }

    fun copyThreadId(src: ChainType, dest: ChainType): Unit =
        findThreadId(src)?.let { bindThreadId(dest, it) } ?: Unit

    fun getContextForNode(node: ChainType): TrackContextHolder? =
        findThreadId(node)?.let { contextById[it] }

    fun getContextForView(view: View): TrackContextHolder? =
        findThreadIdForView(view)?.let { contextById[it] }

    fun getContextCount(): Int = contextById.size
}
