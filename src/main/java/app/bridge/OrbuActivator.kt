/*
 * Activates the SDK through the shared dependency graph. activate stores the two optional config
 * providers on the context, has the remote config parse the context's extra info, logs the call
 * and then passes context, state and callback to the graph. channelStates lazily maps every
 * channel type to a one-handler list, and every handler except the Gecko one gets the graph
 * instance.
 */
package app.bridge

import app.activation.ActivationCallback
import app.activation.ActivationContext
import app.sdk.core.DependencyGraph
import app.sdk.core.GeckoInterceptor
import app.sdk.core.LiveSeiInterceptor
import logging.Logger2
import app.sdk.core.NetworkInterceptor
import app.sdk.core.RemoteConfig
import app.sdk.core.RequestInterceptor
import app.sdk.core.RequestInterceptor2
import app.sdk.core.RequestInterceptor3
import app.sdk.core.RequestInterceptor4
import app.sdk.core.RequestValidationInterceptor
import app.sdk.core.ValidationInterceptor
import app.sdk.core.ValidationInterceptor2
import app.sdk.core.ValidationInterceptor3
import org.json.JSONException

@Suppress("unused")
object OrbuActivator {

    /**
     * Состояние, с которым активируется SDK.
     */
    enum class ChannelState {
        /**
         * The chosen state reaches DependencyGraph.instance.activate unchanged; this object never
         * branches on it.
         */
        PRE_ACTIVE,

        ENABLE,

        DISABLE
    }

    /**
     * Built once, on first read, so the handlers and the graph instance they get are fixed from
     * then on.
     */
    val channelStates: Map<ChannelType, List<RequestHandler<*>>> by lazy {
        mapOf(
            ChannelType.NETWORK to listOf(NetworkInterceptor(DependencyGraph.instance)),
            ChannelType.SDK to listOf(ValidationInterceptor2(DependencyGraph.instance)),
            ChannelType.WEB to listOf(RequestInterceptor2(DependencyGraph.instance)),
            ChannelType.WEB_ROUTER to listOf(RequestInterceptor4(DependencyGraph.instance)),
            ChannelType.APP_TO_APP to listOf(RequestInterceptor3(DependencyGraph.instance)),
            ChannelType.SETTINGS to listOf(RequestInterceptor(DependencyGraph.instance)),
            ChannelType.GECKO to listOf(GeckoInterceptor()),
            ChannelType.SYSTEM_API to listOf(ValidationInterceptor3(DependencyGraph.instance)),
            ChannelType.LIVE_VIDEO to listOf(ValidationInterceptor(DependencyGraph.instance)),
            ChannelType.LIVE_AUDIO to listOf(RequestValidationInterceptor(DependencyGraph.instance)),
            ChannelType.LIVE_SEI to listOf(LiveSeiInterceptor(DependencyGraph.instance)),
        )
    }

    /**
     * Single-entry map whose value comes from calling the provider once, on first read; later
     * provider changes are not seen.
     */
    private val orbuConfigs: Map<String, String> by lazy {
        UrlHelper.SdkNameEntry.instance.let { mapOf(it.name to it.valueProvider()) }
    }

    /**
     * The providers are set before parsing, so if parseConfig throws, the context keeps them but
     * the graph is never activated.
     */
    @Throws(JSONException::class)
    fun activate(state: ChannelState, context: ActivationContext, callback: ActivationCallback, generalConfigProvider: (() -> String)? = null, orbuCodeConfigProvider: (() -> String)? = null) {
        // A null default overwrites any provider left by an earlier call.
        context.valueProvider = generalConfigProvider
        context.fallbackValueProvider = orbuCodeConfigProvider

        RemoteConfig.getInstance().parseConfig(context.extraInfo)

        Logger2.logDebug("ActivateOrbu is called for DepGraph instance ${DependencyGraph.instance}, with state $state, with context $context")
        DependencyGraph.instance.activate(context, state, callback)
    }
}
