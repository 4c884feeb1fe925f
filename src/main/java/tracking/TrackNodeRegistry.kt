package tracking

import android.annotation.SuppressLint
import com.alvabex.lib.track.TrackParams
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import trackcore.CachedTrackNode
import trackcore.ChainType

/**
 * [CachedTrackNode] 注册表。
 *
 * 管理埋点节点的注册与查询。每次为运行中的 Node 链注册新的 CachedTrackNode 快照，
 * 并返回与其关联的 CachedTrackNode。
 *
 * 另可通过 [takePendingNode] 取出待处理节点（取出后自动清空）。
 */
object TrackNodeRegistry {
    /** 待处理节点，取出后清空 */
    private var pendingNode: ChainType? = null

    /** 已注册节点快照表 */
    @SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
    private val nodeRegistry = ConcurrentHashMap<String, CachedTrackNode>()

    /** 节点 ID 序号 */
    private val nodeSeq = AtomicLong()

    /**
     * 为运行中的节点注册 CachedTrackNode 快照，返回与其关联的 CachedTrackNode。
     * 若已是 CachedTrackNode 则直接返回。
     */
    @JvmStatic
    fun registerNode(trackNode: ChainType): CachedTrackNode {
        // Already a snapshot, so it is returned as is without re-registering.
        if (trackNode is CachedTrackNode) return trackNode

        // The ID ends in a sequence number, so registering the same node twice creates two entries
        // with different IDs.
        val nodeId = buildNodeId(trackNode)
        val trackParams = TrackParams()
        // Params are resolved now; later changes on the live chain do not reach this snapshot.
        TrackUtils.applyChainParams(trackNode, trackParams)
        // 仅当 referrerNode 本身已是 [CachedTrackNode] 时才作为快照的上级。
        val parentSnapshot = (trackNode.referrerNode as? CachedTrackNode)
        val cached = CachedTrackNode(nodeId, trackParams, parentSnapshot)
        // Entries are only added, never removed here, so the map grows with every registration.
        nodeRegistry[nodeId] = cached
        // Binds the source chain's thread ID to the snapshot so context lookups on the snapshot
        // resolve the same context.
        TrackContextResolver.copyThreadId(trackNode, cached)
        if (TrackDebugPrinter.isDebugEnabled) {
            // The chain log is built only while debugging is on, as it walks and formats the whole
            // chain.
            cached.pageChainLog = TrackDebugPrinter.printTrackNodeChain(trackNode)
        }
        return cached
    }

    /**
     * 为节点/View 构建唯一 ID
     */
    private fun buildNodeId(node: Any): String =
        "fn_${node.javaClass.simpleName}__${node.hashCode()}__${System.currentTimeMillis()}__${nodeSeq.incrementAndGet()}"

    /**
     * 获取已注册的节点数量
     */
    @JvmStatic
    fun getNodeCount(): Int = nodeRegistry.size

    /**
     * 根据 ID 查找已注册的节点
     */
    @JvmStatic
    fun findNode(id: String?): CachedTrackNode? =
        id?.let { nodeRegistry[it] }

    /**
     * 取出待处理的 TrackNode 并清空。
     */
    fun takePendingNode(): ChainType? {
        // Read and clear are separate steps, so two callers on different threads may both get the
        // same node.
        val node = pendingNode
        pendingNode = null
        return node
    }
}
