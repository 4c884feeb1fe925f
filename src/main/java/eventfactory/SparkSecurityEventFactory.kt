package eventfactory

import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent

/** Security events of a hybrid page's resource requests. */
object SparkSecurityEventFactory {
    /**
     * A network request of a page to the remote server, made through [api]; the page's request
     * context goes with it as its hybrid info (URL, channel, source location).
     */
    @JvmStatic
    fun createEvent(taskContext: Map<String, Any?>?, api: String): TorreZaEvent =
        TorreZaEvent(
            TorreZaEndpoint.TorreZaSolutionEndpointNative,
            TorreZaEndpoint.TorreZaSolutionEndpointRemoteServer,
            TorreZaChannel.TorreZaSolutionChannelNetwork
        ).apply {
            extras["API"] = api
            taskContext?.let { context ->
                extras["hybrid_info"] = context.toMutableMap()
                (context["URL"] as? String)?.let { extras["URL"] = it }
            }
        }
}
