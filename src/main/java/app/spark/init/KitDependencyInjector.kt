package app.spark.init

import android.content.Context
import app.bridge3.BridgeSetup
import app.hybrid.kit.KitView
import app.hybrid.kit.SessionInfo
import bridge5.AbstractBridgeService
import bridge6.BridgeRegistry
import org.json.JSONException

/**
 * Implements [BridgeRegistry] and delegates the bridge wiring of each attached [KitView]
 * to [BridgeSetup].
 */
internal class KitDependencyInjector : BridgeRegistry {

    /**
     * One BridgeSetup is shared by every view this injector attaches.
     */
    private val binder = BridgeSetup()

    /**
     * Called when a [KitView] has been attached to its host context.
     *
     * Retrieves the [AbstractBridgeService] stored in the view's hybrid context and
     * passes it to [BridgeSetup].  If no bridge service is registered for this view
     * the method returns without doing anything.
     *
     * @param kitView the view that has just been attached to a context
     * @param context the host context to which the view was bound
     * @param sessionInfo optional session metadata
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, JSONException::class)
    override fun bindSession(kitView: KitView, context: Context, sessionInfo: SessionInfo?) {
        // Retrieve the bridge service injected into this view's dependency graph.
        val bridgeService = kitView.hybridContext.getDependency(AbstractBridgeService::class.java)
        // If no bridge service is registered, there is nothing to install.
        if (bridgeService != null) {
            // The session info may be null and is passed on unchanged. Exceptions from install are
            // not caught here; they reach the caller, as declared by @Throws.
            binder.install(context, bridgeService, sessionInfo, kitView)
        }
    }
}
