package trackcore

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.alvabex.lib.track.TrackParams
import java.util.WeakHashMap

/** The nodes bound to views: a view's own params node, and the chain node it belongs to. */
object TrackNodeUtils {
    private val selfNodes = WeakHashMap<View, ChainType>()
    private val chainNodes = WeakHashMap<View, ChainType>()
    private val mergedParams = WeakHashMap<ChainType, TrackParams>()

    @JvmStatic
    fun setSelfTrackNode(view: View, node: ChainType?) = synchronized(this) {
        if (node == null) selfNodes.remove(view) else selfNodes[view] = node
    }

    @JvmStatic
    fun setTrackNode(view: View, node: ChainType?) = synchronized(this) {
        if (node == null) chainNodes.remove(view) else chainNodes[view] = node
    }

    @JvmStatic
    fun getSelfTrackNode(view: View): ChainType? = synchronized(this) { selfNodes[view] }

    @JvmStatic
    fun getTrackNode(view: View): ChainType? = synchronized(this) { chainNodes[view] }

    /** The first context in the wrapper chain that is a node (an activity page). */
    @JvmStatic
    fun getContextTrackNode(context: Context): ChainType? {
        var current: Context? = context
        while (current != null) {
            if (current is ChainType) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    /** The params the page node itself writes; null when it writes none. */
    @JvmStatic
    fun getAlbeDorParams(node: AlbeDorNode): TrackParams? {
        val params = TrackParams()
        node.applyParams(params)
        return if (params.params.isEmpty() && params.logPb.isEmpty()) null else params
    }

    /** Params merged into a node after it was made (ChainType.mergeTrackParams); later ones win. */
    @JvmStatic
    fun mergeNodeParams(node: ChainType, params: TrackParams) = synchronized(this) {
        mergedParams[node] = TrackParams().merge(params).merge(mergedParams[node])
    }

    @JvmStatic
    fun getMergedParams(node: ChainType): TrackParams? = synchronized(this) { mergedParams[node] }
}
