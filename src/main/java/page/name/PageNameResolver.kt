/*
 * Derives a name for the page that shows a given view, acting as a ViewPageNameProvider. It first
 * gathers three candidates: the owning fragment, the nearest Activity in the context chain and the
 * nearest SparkView ancestor. It then tries them in a fixed order, starting with page URLs mapped
 * through RouteResolver. Next come popup IDs and then class names, and it ends at "unknown".
 */
package page.name

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import app.image2.ViewPageNameProvider
import app.albedor.PageInfoProvider
import app.albedor.PageTrackable
import app.uri.RouteResolver
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.hybrid.spark.page.SparkView
import com.bytedance.i18n.android.magellan.mux.tools.findOwningFragment
import com.bytedance.i18n.android.magellan.mux.tools.parents as getAncestors

class PageNameResolver : ViewPageNameProvider {

    override fun resolvePageName(view: View): String? {
        val fragment = view.findOwningFragment()
        val activity = view.context?.let {
            // Unwraps ContextWrapper layers until an Activity appears, and stops with null when a
            // context is neither an Activity nor a wrapper.
            var ctx: Context? = it
            var result: Activity? = null
            while (ctx != null) {
                if (ctx is Activity) {
                    result = ctx
                    break
                }
                ctx = if (ctx is ContextWrapper) ctx.baseContext else null
            }
            result
        }
        val sparkView = view.getAncestors().firstOrNull { it is SparkView } as? SparkView
        // The order sets priority: a fragment URL wins over an activity URL, and any non-blank URL
        // wins over popup IDs or class names.
        return when {
            (fragment is SparkFragment && !fragment.getPageUrl().isNullOrBlank()) ->
                RouteResolver.resolveRoute(fragment.getPageUrl() ?: return null)

            (activity is SparkActivity && !activity.getPageUrl().isNullOrBlank()) ->
                RouteResolver.resolveRoute(activity.getPageUrl() ?: return null)

            (sparkView != null && !sparkView.getUrl().isNullOrBlank()) ->
                RouteResolver.resolveRoute(sparkView.getUrl() ?: return null)

            (fragment is PageTrackable) -> fragment.getPopupId()
            (fragment is PageInfoProvider) -> fragment.getPopupId()
            (activity is PageTrackable) -> activity.getPopupId()
            (activity is PageInfoProvider) -> activity.getPopupId()
            (fragment != null) -> fragment.javaClass.simpleName
            (activity != null) -> activity.javaClass.simpleName
            else -> "unknown"
        }
    }
}
