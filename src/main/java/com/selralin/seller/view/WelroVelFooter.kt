package com.selralin.seller.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bytedance.i18n.magellan.business.video_center.video_template.R
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.VideoCenterCellLoadingFooterBinding
import com.bytedance.ies.powerlist.footer.PowerLoadingCell

class WelroVelFooter : PowerLoadingCell() {
    /**
     * Set only in i0, so onEmpty, onError and onLoading must not run before i0 or this lateinit throws.
     */
    private lateinit var _bind: VideoCenterCellLoadingFooterBinding

    override fun i0(parent: ViewGroup): View {
        // attachToRoot is false because the list attaches the returned view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.video_center_cell_loading_footer, parent, false)
        _bind = VideoCenterCellLoadingFooterBinding.bind(view)
        return view
    }

    // Only the end-of-list view is shown
    override fun onEmpty() {
        _bind.endView.isVisible = true
        // None of these three states shows the error view; each one sets all three views so no
        // earlier state remains visible.
        _bind.errorView.isVisible = false
        _bind.loadingView.isVisible = false
    }

    // Nothing is shown
    override fun onError() {
        _bind.endView.isVisible = false
        _bind.errorView.isVisible = false
        _bind.loadingView.isVisible = false
    }

    // Only the loading view is shown
    override fun onLoading() {
        _bind.endView.isVisible = false
        _bind.errorView.isVisible = false
        _bind.loadingView.isVisible = true
    }
}
