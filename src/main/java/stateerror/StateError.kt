package stateerror

import android.view.View
import app.compat.CompatHelper
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import error.report.PageError

/** The state view as an error page: its default look, no button. */
fun MuxStateView.errorState(): MuxStateView {
    reset()
    setStateButton(null)
    return this
}

/** Shows [error]'s message on the error page of [pageName] and logs its code. */
fun MuxStateView.applyError(pageName: String, error: PageError?): MuxStateView {
    CompatHelper.logPlain(pageName, "page error ${error?.code}: ${error?.message}")
    setStateContent(error?.message)
    visibility = View.VISIBLE
    return this
}
