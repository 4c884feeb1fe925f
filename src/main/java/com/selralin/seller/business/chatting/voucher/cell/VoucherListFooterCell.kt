package com.selralin.seller.business.chatting.voucher.cell

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import android.view.LayoutInflater
import com.bytedance.ies.powerlist.footer.PowerLoadingCell
import app.resources4.LayoutIds
import app.res.ResourceIds

class VoucherListFooterCell : PowerLoadingCell() {
    lateinit var loadingView: View

    /**
     * Tracks the last footer state set here: 0 after onLoading, 1 after onError, 2 after onEmpty, and -1
     * once the deferred dispatchNext call has run.
     */
    private var loadState = 0

    override fun i0(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(LayoutIds.voucherListFooterCell, parent, false).also { view ->
            loadingView = view.requireViewById(ResourceIds.loadingView)
        }
    }

    override fun onLoading() {
        loadingView.show()
        loadState = 0
    }

    override fun onEmpty() {
        // Only a second onEmpty in a row triggers dispatchNext, and it is posted to the main looper so it runs
        // after the current call returns.
        if (loadState == 2) {
            BPEATransmitHandler(Looper.getMainLooper()).post {
                dispatchNext()
                loadState = -1
            }
        }
        loadingView.hide()
        loadState = 2
    }

    override fun onError() {
        loadingView.hide()
        loadState = 1
    }
}
