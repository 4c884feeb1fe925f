/*
 * Restarts the app into a fresh task. It routes to the main screen when the user is logged in and
 * to login otherwise, passing the optional tab and uri as route parameters.
 */
package app.route

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.bytedance.router.SmartRouter
import app.diagnostics.Ensure
import app.ids.AttrIds
import app.language.AppRestarter
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager
import scheme.SchemeUriBuilder
import app.activity.ActivityTracker

class RouteLauncher : AppRestarter {

    override fun restartApp(application: Application, tab: String?, uri: String?) {
        // Any exception from the service lookup, routing or the transition is reported and
        // swallowed, not rethrown.
        runCatching {
            val activity = ActivityTracker.currentActivity()
            val authStatusFlow = ServiceRegistry.first(
                AuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow
            val destination = if (authStatusFlow.value.hasLogin) "//main" else "//login"
            // Uses the application as the context when no activity is tracked.
            val builder = SmartRouter.buildRoute(activity ?: application, SchemeUriBuilder.buildTtsellerUri(destination))

            tab?.let { builder.withParam("tab", it) }
            uri?.let { builder.withParam("uri", Uri.parse(it)) }

            // Clear-task combined with new-task removes the existing back stack, so the routed
            // screen starts a fresh task.
            builder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            builder.open()

            ActivityTracker.currentActivity()?.overridePendingTransition(
                AttrIds.enterAnim,
                AttrIds.exitAnim
            )
        }.onFailure { throwable ->
            Ensure.reportThrowable(throwable)
        }
    }
}
