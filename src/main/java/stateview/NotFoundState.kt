package stateview

import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.selralin.seller.R

/** Shows the state view's page saying that what the page shows doesn't exist, with no button. */
fun MuxStateView.showNotFound() {
    reset()
    setStateContent(context.getString(R.string.not_found_hint))
    setStateButton(null)
}
