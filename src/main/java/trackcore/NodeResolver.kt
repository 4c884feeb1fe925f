/*
 * Finds the chain node for a view, view holder, fragment or context by climbing its hierarchy to
 * the first object that is a node or has one bound.
 */
package trackcore

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** Finds the chain node that an object sits in: itself, its view's, its fragment's or its page's. */
object NodeResolver {
    /**
     * A fragment that is not a node climbs its parent fragments, then its activity; returns null
     * when nothing is found.
     */
    @JvmStatic
    fun findTrackNode(target: Any): ChainType? = when (target) {
        is ChainType -> target
        is View -> fromView(target)
        is RecyclerView.ViewHolder -> fromView(target.itemView)
        is Fragment -> target.parentFragment?.let { findTrackNode(it) }
            ?: target.activity?.let { TrackNodeUtils.getContextTrackNode(it) }
        is Context -> TrackNodeUtils.getContextTrackNode(target)
        else -> null
    }

    private fun fromView(view: View): ChainType? {
        var v: View? = view
        while (v != null) {
            (v as? ChainType ?: TrackNodeUtils.getTrackNode(v))?.let { return it }
            // The climb stops at the root, whose parent is not a View; the view's context is then
            // tried.
            v = v.parent as? View
        }
        return view.context?.let { TrackNodeUtils.getContextTrackNode(it) }
    }
}
