/*
 * Gathers tracking params by walking node chains and sends events through EventBuilder.
 * applyChainParams is the core walk: each node, from the given one up through its parents, applies
 * its params, and an AlbeDorNode also merges its page params. applyViewParams first finds the
 * starting node from a view, and node registration is handed to TrackNodeRegistry. The three send
 * helpers differ only in whether the builder is given a node, a view or neither, and each runs the
 * caller's block on the params before that.
 */
package tracking

import android.view.View
import com.alvabex.lib.track.TrackParams
import trackcore.CachedTrackNode
import trackcore.ChainType
import analytics.events.EventBuilder
import tracking.GlobalTrackParams
import trackcore.AlbeDorNode
import trackcore.TrackNodeUtils

object TrackUtils {

    /**
     * 注册并返回 CachedTrackNode（转发到 [TrackNodeRegistry]）
     */
    @JvmStatic
    fun toTrackNode(trackNode: ChainType): CachedTrackNode =
        TrackNodeRegistry.registerNode(trackNode)

    /**
     * 将 trackNode 及其所有父节点的业务参数应用到 [params] 上。
     * AlbeDorNode 额外处理 pageParams。
     */
    @JvmStatic
    fun applyChainParams(trackNode: ChainType, params: TrackParams) {
        var node: ChainType? = trackNode
        while (node != null) {
            node.applyParams(params)
            if (node is AlbeDorNode) {
                applyPageParams(node, params)
            }
            node = node.parent
        }
    }

    /**
     * The params of [trackNode] and its parents, gathered into new TrackParams.
     */
    @JvmStatic
    fun collectTrackParams(trackNode: ChainType): TrackParams =
        TrackParams().also { applyChainParams(trackNode, it) }

    /**
     * 从 View 链收集所有 ITrackNode 参数，并将上下文参数合并到 [params] 上。
     */
    @JvmStatic
    fun applyViewParams(view: View, params: TrackParams) {
        var v: View? = view
        while (v != null) {
            val selfNode = TrackNodeUtils.getSelfTrackNode(v)
            // Self nodes of every view climbed contribute, but only the first view that is or
            // carries a ChainType starts a chain walk.
            selfNode?.applyParams(params)
            val node = (v as? ChainType) ?: TrackNodeUtils.getTrackNode(v)
            if (node != null) {
                applyChainParams(node, params)
                // Returning here skips the Context fallback, which runs only when no view in the
                // hierarchy has a node.
                return
            }
            v = v.parent as? View
        }
        view.context?.let { TrackNodeUtils.getContextTrackNode(it) }?.also {
            applyChainParams(it, params)
        }
    }

    /**
     * 应用页面节点的业务参数，并在全局参数非空时合并全局参数。
     */
    @JvmStatic
    fun applyPageParams(pageNode: AlbeDorNode, params: TrackParams) {
        // Nothing at all is merged, not even the global key map, when TrackNodeUtils gives no page
        // params for this node.
        val pageParams = TrackNodeUtils.getAlbeDorParams(pageNode) ?: return
        // Page params are merged through the node's own key map when non-empty, then through the
        // global key map when non-empty. With useGlobalPageParams the whole page params are merged
        // as well, so up to three merges can apply.
        pageNode.pageParams?.takeIf { it.isNotEmpty() }?.let {
            params.mergeWithKeyMap(pageParams, it)
        }
        GlobalTrackParams.keyMap.let {
            if (it.isNotEmpty()) {
                params.mergeWithKeyMap(pageParams, it)
            }
        }
        if (pageNode.useGlobalPageParams) {
            params.merge(pageParams)
        }
    }

    /**
     * 便捷发送函数
     */
    @JvmStatic
    fun sendEvent(eventName: String, block: (TrackParams.() -> Unit)?) {
        val builder = EventBuilder(eventName)
        block?.invoke(builder.params())
        builder.send()
    }

    /**
     * 从节点发送埋点事件
     */
    @JvmStatic
    fun sendEventFromNode(
        trackNode: ChainType,
        eventName: String,
        block: (TrackParams.() -> Unit)?,
    ) {
        val builder = EventBuilder(eventName)
        block?.invoke(builder.params())
        builder.withTrackNode(trackNode)
        builder.send()
    }

    /**
     * 从 View 发送埋点事件
     */
    @JvmStatic
    fun sendEventFromView(
        view: View,
        eventName: String,
        block: (TrackParams.() -> Unit)? = null,
    ) {
        val builder = EventBuilder(eventName)
        block?.invoke(builder.params())
        builder.withView(view)
        builder.send()
    }
}

/** Names the page that [this] node opens next: its events carry page_name [name]. */
fun ChainType.setPageName(name: String) = mergeTrackParams(TrackParams().put("page_name", name))
