package app.sdk.core

import android.content.Context
import app.activation.ActivationContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

/**
 * The request-info values that the SDK's requests carry (RequestInfoField): each resolves to the
 * text sent under its field's flag. The orbu code's property rules name them by their fields.
 */
internal sealed class Property {

    abstract fun resolve(): String

    /** The SDK's activation state, as the native side is told it. */
    class ActivationStateProperty(private val graph: DependencyGraph) : Property() {
        override fun resolve() = graph.activationState.label
    }

    object DeviceInfoProperty : Property() {
        const val deviceInfo = "android"

        override fun resolve() = deviceInfo
    }

    class AppVersionProperty(context: Context) : Property() {
        val appVersion: Lazy<String> = lazy { getAppVersion(context) }

        override fun resolve() = appVersion.value
    }

    object OsVersionProperty : Property() {
        val osVersion: String
            get() = getOsVersion()

        override fun resolve() = osVersion
    }

    /** The host's extra info from the activation context, as JSON. */
    class ExtraInfoProperty(private val context: ActivationContext) : Property() {
        override fun resolve(): String = context.extraInfo.toString()
    }

    object TtpVersionProperty : Property() {
        val ttpVersion: String
            get() = getSdkVersion()

        override fun resolve() = ttpVersion
    }

    /** The client id of the user. */
    class ResolvedProperty(private val user: TtpUser) : Property() {
        val value: String
            get() = user.clientIdentifier

        override fun resolve() = value
    }

    companion object {
        /**
         * The property a rule names by its request-info field (in any case); null for a name that
         * resolves to none, or for the client id while there is no user.
         */
        fun findProperty(
            name: String,
            graph: DependencyGraph,
            context: RequestContext,
            user: Lazy<Deferred<TtpUser?>>?
        ): Property? = when (RequestInfoField.values().firstOrNull { it.name.equals(name, ignoreCase = true) }) {
            RequestInfoField.Activation -> ActivationStateProperty(graph)
            RequestInfoField.Platform -> DeviceInfoProperty
            RequestInfoField.AppVersion -> AppVersionProperty(graph.appContext)
            RequestInfoField.OsVersion -> OsVersionProperty
            RequestInfoField.ExtraInfo -> ExtraInfoProperty(graph.ttpOrbuContext)
            RequestInfoField.TtpVersion -> TtpVersionProperty
            RequestInfoField.ClientId -> user?.let { runBlocking { it.value.await() } }?.let { ResolvedProperty(it) }
            else -> null
        }
    }
}
