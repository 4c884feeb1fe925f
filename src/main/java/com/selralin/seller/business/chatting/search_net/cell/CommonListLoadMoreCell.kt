/*
 * Binds a list footer to a loading state: the view binding is inflated in i0 and kept for f0,
 * which picks the visible children from the state's status. A LOADING bind also calls onUpdate on
 * the ConversationListener obtained through Z()?.d.
 */
package com.selralin.seller.business.chatting.search_net.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.search.ConversationListener

import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatCommonLoadmoreBinding
import com.bytedance.ies.powerlist.PowerCell

/**
 * List footer showing a spinner while loading and a "no more" hint once the list is exhausted.
 */
class CommonListLoadMoreCell : PowerCell<CommonListLoadMoreState>(), IVMSubscriber {
    /**
     * Stays null until i0 runs, so every access in f0 goes through ?. and does nothing before
     * inflation.
     */
    private var loadMoreBinding: ChatCommonLoadmoreBinding? = null

    override fun i0(parent: ViewGroup): View {
        // Passing false returns the root without adding it to parent here.
        loadMoreBinding = ChatCommonLoadmoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return loadMoreBinding!!.root
    }

    override fun q(emitByParent: Boolean) {
        // The qualified super selects PowerCell's implementation of q among the supertypes.
        super<PowerCell>.q(emitByParent)
    }

    override fun f0(t: CommonListLoadMoreState) {
        when (t.loadingStatus) {
            CommonListLoadMoreState.LoadingStatus.LOADING -> {
                // LOADING and NO_MORE always show exactly one of the spinner and the no-more hint.
                loadMoreBinding?.loading?.visibility = View.VISIBLE
                loadMoreBinding?.noMore?.visibility = View.GONE
                loadMoreBinding?.root?.show()

                // If the lookup yields null, no listener is notified; otherwise each LOADING bind
                // calls onUpdate once.
                val currentListener = Z()?.d(ConversationListener::class.java)
                currentListener?.onUpdate()
            }

            CommonListLoadMoreState.LoadingStatus.NO_MORE -> {
                loadMoreBinding?.loading?.visibility = View.GONE
                loadMoreBinding?.noMore?.visibility = View.VISIBLE
                loadMoreBinding?.root?.show()
            }

            else -> {
                // Any other status hides the whole footer without resetting its children's
                // visibility.
                loadMoreBinding?.root?.hide()
            }
        }
    }
}
