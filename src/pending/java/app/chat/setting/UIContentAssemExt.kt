/*
 * Adds UIContentAssem helpers that resolve a color attribute or a string resource from the best
 * Context available, and find the tracking node for the assem's fragment or activity. A destroyed
 * host uses the container view's context, a live host prefers its activity, and the app context
 * from IAppContextProvider is the last fallback. Resource errors are logged at debug level and
 * turned into null or an empty string.
 */
package app.chat.setting

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.assem.AssemActivityUtils
import app.registry.ServiceRegistry
import app.log.AppLog
import app.track.ScopeHolder
import trackcore.TrackUtils
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

val UIContentAssem.activity: FragmentActivity? get() = AssemActivityUtils.getActivity(this)

/**
 * Returns the resolved color, or null when resolution throws.
 */
fun UIContentAssem.getColorOrNull(@AttrRes resId: Int): Int? = try {
    // When the host is destroyed, the activity is not used and the container view's context
    // resolves the attribute instead.
    if (isHostBeDestroyed()) {
        MuxResourceUtils.resolveColorAttr(getContainerView().context, resId)
    } else {
        val activity = AssemActivityUtils.getActivity(this)
        if (activity != null) {
            MuxResourceUtils.resolveColorAttr(activity, resId)
        } else {
            // The app context carries no activity theme, so the attribute resolves against the
            // application's theme.
            MuxResourceUtils.resolveColorAttr(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext(), resId
            )
        }
    }
} catch (tr: Throwable) {
    // Failures are only logged at debug level, and callers see null rather than an exception.
    AppLog.d("UIContentAssem", "$tr")
    null
}

fun UIContentAssem.getStringOrEmpty(@StringRes resId: Int): String = try {
    if (isHostBeDestroyed()) {
        getContainerView().context.getString(resId)
    } else {
        // The activity is preferred, and the app context is used when no activity is found.
        AssemActivityUtils.getActivity(this)?.let { activity ->
            activity.getString(resId)
        } ?: ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext().getString(resId)
    }
} catch (tr: Throwable) {
    // A missing resource or failed lookup gives an empty string rather than an exception.
    AppLog.d("UIContentAssem", "$tr")
    ""
}

/**
 * Prefers the fragment's track node, and uses the activity's when there is no fragment or the
 * fragment yields null.
 */
fun UIContentAssem.trackNode(): ScopeHolder? {
    val fragment = AssemActivityUtils.getFragment(this)
    return fragment?.let { TrackUtils.fromFragment(it) }
        ?: AssemActivityUtils.getActivity(this)?.let { TrackUtils.fromActivity(it) }
}
