/*
 * Handles hybrid-container requests to close a view or open a schema. closeView first looks up a
 * Spark container by ID and closes it. If none matches, it finishes the Activity reached through
 * the context provider factory. In both cases the exit transition is suppressed when animation is
 * off. openSchema tries the system browser when the extra params ask for it, and otherwise hands
 * the schema to SchemaRouter with the caller's context if there is one. Both methods return true
 * whatever actually happens.
 */
package com.bytedance.i18n.magellan.spark_kit.dalnelio.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.net.Uri
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import dispatchers.AppDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dalnelio.BridgeType as PlatformType
import router.SchemaRouter
import routing.RouteOpenHandler
import app.registry.ServiceRegistry as ServiceLocator

class XHostRouterDependImpl : IHostRouterDepend {

    companion object

    /**
     * Finishing first and then calling overridePendingTransition(0, 0) is what drops the close
     * animation, since the override applies to the transition that finish has just started.
     */
    private fun closeActivity(activity: Activity, closeAnimated: Boolean) {
        activity.finish()
        if (!closeAnimated) {
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Acts only when extraParams["useSysBrowser"] is the Boolean true; a string "true" or null
     * counts as false. Returns true only if the schema has a non-empty url query parameter and
     * some Activity resolves a VIEW intent for it. Otherwise it returns false, so the caller falls
     * back to in-app routing.
     */
    private fun tryOpenInBrowser(context: Context?, schema: String, extraParams: Map<String, Any?>): Boolean {
        val useSysBrowser = extraParams["useSysBrowser"]
        if ((useSysBrowser as? Boolean) == true) {
            // With no caller context, the application context from the service registry is used.
            val appContext = context ?: ServiceLocator.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
            Uri.parse(schema).getQueryParameter("url")?.let {
                if (it.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it)).also {
                        // NEW_TASK is needed because the context used may not be an Activity, as
                        // with the application context.
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    val res = intent.resolveActivity(appContext.packageManager)
                    if (res != null) {
                        appContext.startActivity(intent)
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun closeView(
        xContextProviderFactory: XContextProviderFactory?,
        type: PlatformType,
        containerID: String?,
        closeAnimated: Boolean
    ): Boolean {
        // Closing runs in a GlobalScope coroutine on the main dispatcher, so it happens after this
        // method has already returned true and is not tied to any lifecycle.
        GlobalScope.launch(AppDispatchers.main()) {
            // A null containerID is looked up as the empty string.
            val sparkContentView = SparkContext.Companion.getContainer(containerID ?: "")
            if (sparkContentView != null) {
                sparkContentView.close()
                if (!closeAnimated) {
                    (sparkContentView as? Activity)?.overridePendingTransition(0, 0)
                }
            } else {
                // Without a matching container, the Context taken from the factory is finished if
                // it is an Activity or a MutableContextWrapper around one. Any other context, or a
                // null factory, closes nothing.
                when (val hybridContext = xContextProviderFactory?.e(Context::class.java)) {
                    is Activity -> closeActivity(hybridContext, closeAnimated)
                    is MutableContextWrapper -> {
                        when (val baseContext = hybridContext.baseContext) {
                            is Activity -> closeActivity(baseContext, closeAnimated)
                        }
                    }
                }
            }
        }
        return true
    }

    override fun provideRouteOpenExceptionHandler(contextProviderFactory: XContextProviderFactory?): RouteOpenHandler? {
        super.provideRouteOpenExceptionHandler(contextProviderFactory)
        return null
    }

    override fun provideRouteOpenHandlerList(xContextProviderFactory: XContextProviderFactory?): List<RouteOpenHandler> {
        return super.provideRouteOpenHandlerList(xContextProviderFactory)
    }

    override fun openSchema(
        xContextProviderFactory: XContextProviderFactory?,
        schema: String,
        extraParams: Map<String, Any?>,
        platformType: PlatformType,
        context: Context?
    ): Boolean {
        // The browser path wins when it succeeds; otherwise every schema is routed in-app, so this
        // method never returns false.
        if (tryOpenInBrowser(context, schema, extraParams)) {
            return true
        }

        if (context != null) {
            SchemaRouter.open(context, schema)
        } else {
            SchemaRouter.openGlobal(schema)
        }
        return true
    }
}
