package stateview

import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import app.res.StringResources

/** Shows the state view's page with a retry button, whose tap runs [retry]. */
fun MuxStateView.bindRetry(retry: () -> Unit) {
    reset()
    setStateButton(context.getString(StringResources.retry))
    setOnButtonClickListener { retry() }
}
