/*
 * Handles bridge navigation and view closing. openSchema first tries the system browser when
 * asked; otherwise it sends the schema to RouteNavigator, and it reports true either way.
 * closeView posts its work to the main dispatcher and returns true at once, before anything is
 * closed. It closes a Spark container found by ID, or else the activity taken from the locator's
 * Context, unwrapping a MutableContextWrapper.
 */
package app.dalnelio.host

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import dalnelio.BridgeType
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostRouterDepend
import executor.ExecutorDispatchers
import hostapi.RouteOpenHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import router.RouteNavigator

class HostRouterDepend : IHostRouterDepend {

    override fun openSchema(
        contextProviderFactory: ServiceLocator?,
        schema: String,
        extraParams: Map<String, Any>,
        platformType: BridgeType,
        context: Context?
    ): Boolean {
        // Example: useSysBrowser is true but the schema has no url query parameter, so the helper
        // returns false and the schema goes to RouteNavigator.
        if (openSystemBrowser(context, schema, extraParams)) return true
        if (context != null) {
            // With a context, the router opens from it; without one, it uses its context-free
            // overload.
            RouteNavigator.open(context, schema)
        } else {
            RouteNavigator.open(schema)
        }
        return true
    }

    private fun openSystemBrowser(
        context: Context?,
        schema: String,
        params: Map<String, Any>
    ): Boolean {
        // Hanya kalau params["useSysBrowser"] bernilai Boolean true.
        val useSysBrowser = (params["useSysBrowser"] as? Boolean) ?: false
        if (!useSysBrowser) return false
        // Pakai application context kalau context null.
        val target = context ?: ServiceRegistry.get(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext()
        // Ambil query param `url` dari schema.
        val urlParam = Uri.parse(schema).getQueryParameter("url")
        // An empty url parameter counts as missing.
        if (urlParam == null || urlParam.length <= 0) return false
        // Fallback: kalau resolve null, return false.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlParam))
        // The target may be the application context, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from a non-activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // If no installed app handles the URL, the helper returns false and openSchema falls back
        // to the router.
        return if (intent.resolveActivity(target.packageManager) != null) {
            target.startActivity(intent)
            true
        } else {
            false
        }
    }

    override fun closeView(
        contextProviderFactory: ServiceLocator?,
        type: BridgeType,
        containerID: String?,
        animated: Boolean
    ): Boolean {
        // Tutup container Spark; kalau tidak ada, tutup activity dari contextProviderFactory.
        GlobalScope.launch(ExecutorDispatchers.mainDispatcher) {
            // A null containerID is looked up as an empty string.
            val group = SparkContext.Companion.findContainer(containerID ?: "")
            if (group != null) {
                group.close()
                // Zero transitions suppress the close animation, but only when the container is
                // itself an Activity.
                if (!animated && group is android.app.Activity) {
                    group.overridePendingTransition(0, 0)
                }
                return@launch
            }
            // Reached only when no container matched the ID.
            val activity = contextProviderFactory?.get(Context::class.java)
            when (activity) {
                is android.app.Activity -> closeActivity(activity, animated)
                is android.content.MutableContextWrapper -> {
                    // For a MutableContextWrapper, the activity is its base context; any other
                    // context type closes nothing.
                    val base = activity.baseContext
                    if (base is android.app.Activity) {
                        closeActivity(base, animated)
                    }
                }
            }
        }
        // True is returned whether or not anything is later closed.
        return true
    }

    override fun provideRouteOpenHandlerList(
        contextProviderFactory: ServiceLocator?
    ): List<RouteOpenHandler> {
        return super.provideRouteOpenHandlerList(contextProviderFactory)
    }

    override fun provideRouteOpenExceptionHandler(
        contextProviderFactory: ServiceLocator?
    ): RouteOpenHandler? {
        // The default is called but its result is discarded; null is always returned.
        super.provideRouteOpenExceptionHandler(contextProviderFactory)
        return null
    }

    private fun closeActivity(activity: Activity, animated: Boolean) {
        // overridePendingTransition is called right after finish() so the finishing activity
        // closes without animation.
        activity.finish()
        if (!animated) {
            activity.overridePendingTransition(0, 0)
        }
    }

    companion object
}
