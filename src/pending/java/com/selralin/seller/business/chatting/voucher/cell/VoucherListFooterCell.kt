package com.selralin.seller.business.chatting.voucher.cell

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as a_2
import com.bytedance.i18n.android.magellan.mux.tools.ViewUtilsKt
import com.bytedance.ies.powerlist.footer.PowerLoadingCell
import app.resources4.LayoutIds
import app.res.ResourceIds

class VoucherListFooterCell : PowerLoadingCell() {
    lateinit var loadingView: View

    /**
     * Tracks the last footer state set here: 0 after z0, 1 after x0, 2 after y0, and -1 once the
     * deferred A0 call has run.
     */
    private var loadState = 0

    override fun i0(parent: ViewGroup): View {
        return a0(parent, LayoutIds.voucherListFooterCell).also { view ->
            loadingView = view.findViewById(ResourceIds.loadingView)
        }
    }

    override fun z0() {
        ViewUtilsKt.show(loadingView)
        loadState = 0
    }

    override fun y0() {
        // Only a second y0 in a row triggers A0, and it is posted to the main looper so it runs
        // after the current call returns.
        if (loadState == 2) {
            a_2(Looper.getMainLooper()).post {
                A0()
                loadState = -1
            }
        }
        ViewUtilsKt.hide(loadingView)
        loadState = 2
    }

    override fun x0() {
        ViewUtilsKt.hide(loadingView)
        loadState = 1
    }
}
