/*
 * Footer cell for the message category list that shows one of three states (end reached, error or
 * loading) by making exactly one of three child views visible. onCreateView must run first because
 * it inflates the layout and binds the views that the state callbacks then switch.
 */
package com.selralin.seller.business.message.cell.footer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.message.impl.databinding.MessageCategoryCellLoadingFooterBinding
import com.bytedance.ies.powerlist.footer.PowerLoadingCell
import ur.MessageLayoutIds

/**
 * 私信列表-加载更多-footer
 */
class MessageCategoryFooter : PowerLoadingCell() {
    /**
     * Set in onCreateView and read by every state callback, so calling a callback before the view
     * is created throws because the lateinit is unset.
     */
    private lateinit var _bind: MessageCategoryCellLoadingFooterBinding

    override fun onCreateView(parent: ViewGroup): View {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(MessageLayoutIds.footer, parent, false)
        _bind = MessageCategoryCellLoadingFooterBinding.bind(view)
        return view
    }

    override fun onEmpty() {
        _bind.endView.visibility = View.VISIBLE
        _bind.errorView.visibility = View.GONE
        _bind.loadingView.visibility = View.GONE
    }

    override fun onError() {
        _bind.endView.visibility = View.GONE
        _bind.errorView.visibility = View.VISIBLE
        _bind.loadingView.visibility = View.GONE
    }

    override fun onLoading() {
        _bind.endView.visibility = View.GONE
        _bind.errorView.visibility = View.GONE
        _bind.loadingView.visibility = View.VISIBLE
    }
}
