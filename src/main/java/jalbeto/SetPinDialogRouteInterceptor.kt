/*
 * Intercepts the route that asks for a set-PIN dialog and shows a confirm dialog instead.
 * canHandle matches the route by the part of its URI before any query string. onInterceptRoute
 * reads the "pinScene" extra and schedules the dialog on the top FragmentActivity. Confirming
 * opens the set-PIN route with the same pinScene. While the dialog is started, it listens for
 * Scene events on an application-scoped event bus and dismisses itself when one names the same
 * scene.
 */
package jalbeto

import app.activity.ActivityTracker
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.router.SmartRoute
import com.bytedance.router.RouteIntent
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.Dispatchers
import app.registry.ServiceRegistry
import router.RouteNavigator
import app.account.country.Scene
import app.resources.ResourceIds
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import scheme.SchemeUriBuilder
import app.toast.MuxToast

class SetPinDialogRouteInterceptor: RouteInterceptor {

    /**
     * Reads the string from the context of the IAppContextProvider found in ServiceRegistry, not
     * from the activity.
     */
    private fun getStringById(resId: Int): String {
        return ServiceRegistry.first(
            (IAppContextProvider::class).java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.getString(resId)
    }

    override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent?): Boolean {
        // A FragmentActivity is needed for its lifecycleScope and supportFragmentManager; without
        // one the route is not intercepted.
        val fAct = ActivityTracker.topActivity as? FragmentActivity ?: return false
        // A missing intent, extras bundle or key all become an empty string, which the blank check
        // below rejects with a toast.
        val pinScene = routeIntent?.getExtra()?.extras?.getString("pinScene").orEmpty()
        if (pinScene.isBlank()) {
            MuxToast.showApp(fAct.getString(ResourceIds.pinSceneEmptyTip))
            return false
        }

        // Building and showing the dialog waits until the activity is resumed, but the method
        // returns true at once without waiting.
        fAct.lifecycleScope.launchWhenResumed {
            val dialog = MuxAlertDialog.createWithCallbacks(
                title = getStringById(ResourceIds.setPinDialogTitle),
                content = getStringById(ResourceIds.setPinDialogContent),
                positiveTitle = getStringById(ResourceIds.setPinDialogConfirm),
                negativeTitle = getStringById(ResourceIds.setPinDialogCancel),
                positiveCallback = { openSetJalbeTo(fAct, pinScene) },
                negativeCallback = { allowDismiss() }
            )

            // Dismiss the dialog when an event for the same scene arrives
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                dialog, Scene::class.java.name, Lifecycle.State.STARTED,
                Dispatchers.Main.immediate, false
            ) { scene: Scene -> onPinDialogEvent(pinScene, dialog, scene) }
            // The title string doubles as the fragment tag.
            dialog.show(fAct.supportFragmentManager, getStringById(ResourceIds.setPinDialogTitle))
        }
        return true
    }

    override fun canHandle(routeIntent: RouteIntent?): Boolean {
        // Compare the route without its query string
        val uri = routeIntent?.getUri()?.toString()
            ?.split("?")?.getOrNull(0).orEmpty()
        // Only an exact match of the text before the first "?" counts, so query parameters never
        // affect the result.
        return uri == SchemeUriBuilder.buildTtsellerUri("//pin/dialog/set")
    }

    /**
     * Passed as the positive callback, so the set-PIN page receives the same pinScene that opened
     * the dialog.
     */
    private fun openSetJalbeTo(
        activity: FragmentActivity,
        pinScene: String
    ): Boolean {
        RouteNavigator.open(
            activity, SchemeUriBuilder.buildTtsellerUri("//pin/set")
        ) {
            addPinSceneParam(pinScene, this)
        }
        return true
    }

    private fun addPinSceneParam(pinScene: String, route: SmartRoute) {
        route.withParam("pinScene", pinScene)
    }

    /**
     * Negative callback result; it is always true.
     */
    private fun allowDismiss(): Boolean = true

    /**
     * Events for other scenes are ignored. Dismissal waits for the dialog's own resumed state, and
     * allowing state loss avoids failing if its state was already saved.
     */
    private fun onPinDialogEvent(pinScene: String, dialog: MuxAlertDialog, scene: Scene) {
        if (scene.scene == pinScene) {
            dialog.lifecycleScope.launchWhenResumed {
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
