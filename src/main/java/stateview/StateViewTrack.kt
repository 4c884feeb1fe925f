package stateview

import analytics.events.trackEvent
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView

/** Reports that [pageName]'s state view shows its error page. */
fun MuxStateView.track(pageName: String) = trackEvent("page_show") {
    put("type", "state_view")
    put("page_name", pageName)
}
