package liststate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView

/**
 * The loading state of a section list: while its page loads and the list shows nothing yet, a
 * loading indicator lies over it (in the list's parent); bound data or a logout takes it away.
 */
class StateViewController(private val list: RecyclerView) {
    private var stateView: MuxStateView? = null

    private fun isEmpty() = (list.adapter?.itemCount ?: 0) == 0

    fun showLoading() {
        if (!isEmpty()) return
        val parent = list.parent as? ViewGroup ?: return
        val view = stateView ?: MuxStateView(list.context).also {
            stateView = it
            parent.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        view.visibility = View.VISIBLE
        view.showLoading()
    }

    fun hideLoading() {
        stateView?.hideLoading()
    }

    fun onDataBound() {
        if (!isEmpty()) stateView?.hide()
    }

    fun onLogout() {
        stateView?.hide()
    }

    fun release() {
        stateView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        stateView = null
    }
}
