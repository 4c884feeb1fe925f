/*
 * Builds a readable trace of the track node chain above a target, listing each node and the params
 * accumulated so far. The target is resolved to a node in order: itself if it is a ChainType, then
 * the node found by climbing its view hierarchy, then NodeResolver. Params are built with the same
 * order of steps as TrackUtils.applyChainParams: each node's own params, page params for an
 * AlbeDorNode, then its parent. The debug flag and the logger can be set only from inside this
 * object.
 */
package tracking

import android.view.View
import com.alvabex.lib.track.TrackParams
import trackcore.CachedTrackNode
import trackcore.ChainType
import trackcore.NodeResolver
import trackcore.AlbeDorNode
import trackcore.TrackNodeUtils

/**
 * 埋点节点链调试打印器。
 */
object TrackDebugPrinter {
    /** 全局开关。 */
    var isDebugEnabled: Boolean = false
        private set

    /** 自定义日志输出，默认为 null。 */
    var logger: ((String) -> Unit)? = null
        private set

    /** Hands the [message] to [logger]; the message is built only when a logger is set. */
    fun log(message: () -> String) {
        logger?.invoke(message())
    }

    /**
     * 打印 [target] 所在的埋点节点链，以及逐级应用后的参数。
     */
    @JvmStatic
    fun printTrackNodeChain(target: Any?): String {
        val sb = StringBuilder()
        sb.append("printTrackNodeChain of ").append(target).append(":\n")

        // A CachedTrackNode returns early with only its display name; no params are collected and
        // no parents are walked.
        if (target is CachedTrackNode) {
            sb.append(target.getDISplayName())
            return sb.toString()
        }

        val params = TrackParams()
        var currentNode: ChainType? = target as? ChainType
        if (currentNode == null && target != null) {
            // Besides finding the node, this appends one line per view climbed and applies the
            // params of each view's self node before the chain walk begins.
            if (target is View) currentNode = collectViewChain(target, params, sb)
        }
        if (currentNode == null && target != null) {
            // NodeResolver is also tried when a View yielded no node from its hierarchy or
            // Context.
            currentNode = NodeResolver.findTrackNode(target)
        }

        while (currentNode != null) {
            // Each line shows the node and its referrer, which need not be the parent walked next.
            sb.append("+-- TrackNode: ").append(currentNode).append(" → ")
                .append(currentNode.referrerNode).append("\n")

            currentNode.applyParams(params)
            if (currentNode is AlbeDorNode) {
                TrackUtils.applyPageParams(currentNode, params)
            }
            sb.append("↓---- ").append(params).append("\n")

            currentNode = currentNode.parent
        }

        return sb.toString()
    }

    /**
     * Views with a self node add its params and print them; the others print as plain links. The
     * climb stops at the first view that is, or carries, a ChainType and returns it so the chain
     * walk continues from there. With none, the Context's node is returned.
     */
    private fun collectViewChain(view: View, params: TrackParams, sb: StringBuilder): ChainType? {
        var v: View? = view
        while (v != null) {
            if ((TrackNodeUtils.getSelfTrackNode(v)) != null) {
                sb.append("+-- TrackNode: ").append(v).append("\n")
                (TrackNodeUtils.getSelfTrackNode(v))?.applyParams(params)
                sb.append("↓---- ").append(params).append("\n")
            } else {
                sb.append("↓-- ").append(v).append("\n")
            }

            (v as? ChainType)?.let { return it }
            TrackNodeUtils.getTrackNode(v)?.let { return it }
            v = v.parent as? View
        }
        return view.context?.let { TrackNodeUtils.getContextTrackNode(it) }
    }
}
