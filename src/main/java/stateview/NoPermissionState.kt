package stateview

import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.selralin.seller.R

/** Shows the state view's page saying that the account may not see this page, with no button. */
fun MuxStateView.showNoPermission() {
    reset()
    setStateContent(context.getString(R.string.no_permission_hint))
    setStateButton(null)
}
