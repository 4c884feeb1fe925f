/*
 * Load-more footer cell for a list that hides its root when the state's loading status is FAILED
 * and shows it for any other status. The binding inflated when the view is created is kept in a
 * field, so later state updates and the q callback act on that same root. In q, it runs the
 * Callback2 looked up from the provider returned by Z(), then shows the root again if the current
 * state is FAILED.
 */
package com.selralin.seller.business.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.common.databinding.VideoCenterCommonLoadmoreBinding
import com.bytedance.ies.powerlist.PowerCell
import commonres.CommonViewIds
import video.stats.Callback2

internal class CommonListLoadMoreCell : PowerCell<CommonListLoadMoreState>(), IVMSubscriber {

    private var binding: VideoCenterCommonLoadmoreBinding? = null
    override fun i0(parent: ViewGroup): View {
        binding = VideoCenterCommonLoadmoreBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // disable touch event bubble.
        binding?.root?.setTag(CommonViewIds.pl_event_helper_disable_touch_bubble, Unit)
        return binding!!.root
    }

    override fun f0(t: CommonListLoadMoreState) {
        // Only FAILED hides the footer; every other status shows it.
        if (t.loadingStatus == CommonListLoadMoreState.LoadingStatus.FAILED) {
            binding?.root?.hide()
        } else {
            binding?.root?.show()
        }
    }

    override fun q(emitByParent: Boolean) {
        super.q(emitByParent)
        val baseServiceProvider = Z()

        // If the provider or the Callback2 lookup is null, nothing runs.
        baseServiceProvider?.d(Callback2::class.java)?.execute()

        // Undoes the hide that f0 applies for FAILED, so a failed footer is visible again after q.
        if (U()?.loadingStatus == CommonListLoadMoreState.LoadingStatus.FAILED) {
            binding?.root?.show()
        }
    }
}
