package ttk.adapter

import android.net.Uri
import app.bridge.ChannelType
import app.compat.CompatHelper
import app.config3.BootConfigProvider
import app.share.request.NetworkRequest2
import app.share.request.ResultInfo
import app.share.request.TtkOrbuContext
import app.share.request.isBlockOrDefault
import com.jalnemex.core.config.BootConfig
import com.jalnemex.core.init.TTKNativeNetworkManager
import dataflow.DataflowIdMatcher
import dataflow.DataflowIdUtils
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference
import orbu.ttp.DisabledOrbuDelegate
import report.EventReporter
import sdk.ActiveCallback
import sdk.DomainTypeIdentifier
import sdk.NetworkInterceptor
import sdk.OrbuDelegate
import sdk.RequestPayload
import sdk.SdkRequest
import timing.ActivationTimer

/**
 * Forwards most calls to a swappable delegate and fills the dataflow id header on network
 * requests.
 */
object TtkAdapter : OrbuDelegate {
    private const val TAG = "Orbu.TTKAdapter"
    private const val FIRST_PARTY_DATAFLOW_ID = "671088895"

    private val interceptorRef = AtomicReference<NetworkInterceptor>()
    private val domainTypeRef = AtomicReference<DomainTypeIdentifier>()
    private val eventReportRef = AtomicReference<EventReporter>()
    private var configCenter: BootConfigProvider? = null

    /**
     * Starts disabled until setDelegate supplies a real implementation.
     */
    private var delegate: OrbuDelegate = DisabledOrbuDelegate()

    override fun setDelegate(instance: OrbuDelegate) {
        delegate = instance
    }

    override fun setConfigCenter(configCenter: BootConfigProvider) {
        this.configCenter = configCenter
    }

    override fun getName(): String = delegate.getName()

    fun setDomainTypeIdentifier(domainTypeIdentifier: DomainTypeIdentifier) {
        domainTypeRef.set(domainTypeIdentifier)
    }

    fun getDomainTypeIdentifier(): DomainTypeIdentifier? {
        return domainTypeRef.get()
    }

    fun setEventReport(eventReport: EventReporter?) {
        eventReportRef.set(eventReport)
    }

    fun getEventReport(): EventReporter? {
        return eventReportRef.get()
    }

    override fun getRegion(): String? = delegate.getRegion()

    override fun getVersion(): String = delegate.getVersion()

    override fun isEnabled(): Boolean = delegate.isEnabled()

    override fun getDescription(): String? = delegate.getDescription()

    override fun activate(context: TtkOrbuContext, ttkOrbuState: String, activeCallback: ActiveCallback) {
        delegate.activate(context, ttkOrbuState, activeCallback)
    }

    override fun getState(): String = delegate.getState()

    override fun isActive(): Boolean = delegate.isActive()

    /**
     * The dataflow id is assigned before the delegate runs, so the delegate sees the header.
     */
    override fun <T : RequestPayload> intercept(request: SdkRequest<out T>): ResultInfo? {
        ActivationTimer.record()
        assignDfidForNetwork(request)
        // A null delegate result returns null without consulting the secondary interceptor.
        val sandboxResult = delegate.intercept(request) ?: return null
        // A sample config value of 0 skips forwarding entirely.
        if (TTKNativeNetworkManager.isSampleConfigEnabled() == 0) return sandboxResult
        val ixnevikResult = forwardToIxnevik(request, sandboxResult)
        // a blocking ixnevik result only replaces a non-blocking sandbox result
        return if (ixnevikResult != null && !sandboxResult.isBlockOrDefault() && ixnevikResult.isBlockOrDefault()) ixnevikResult else sandboxResult
    }

    override fun getStatus(): Int = delegate.getStatus()

    /**
     * The config center's boot config wins; the delegate's is only a fallback.
     */
    override fun getBootConfig(): BootConfig {
        val orbuBootConfig = configCenter?.bootConfig
        return orbuBootConfig ?: delegate.getBootConfig()
    }

    private fun assignDfidForNetwork(request: SdkRequest<*>) {
        if (request.channel() != ChannelType.NETWORK) return

        assignDataflowId(request as? NetworkRequest2)
    }

    /**
     * Returns a blocking result when the interceptor reports a nonzero status, otherwise null.
     */
    private fun <T : RequestPayload> forwardToIxnevik(
        request: SdkRequest<out T>,
        sandboxResult: ResultInfo
    ): ResultInfo? {
        // Any exception is logged and treated as no result, so interception never throws from
        // here.
        runCatching {
            // The early returns leave the whole function, not just the lambda, because runCatching
            // is inline.
            val interceptor = interceptorRef.get() ?: return null
            if (request.channel() != ChannelType.NETWORK) return null
            val networkRequest = request as? NetworkRequest2 ?: return null
            val payload = networkRequest.payload()

            // Multi-valued headers are joined with ", ", e.g. ["a","b"] becomes "a, b".
            val requestHeaders = payload.headers()?.mapValues { it.value.joinToString(", ") }
            val requestData = payload.data()?.let(ByteBuffer::wrap)
            val ttHeaders = networkRequest.metadata()

            val customData = buildMap {
                put("dfid", ttHeaders["x-tt-dataflow-id"])
                // Falls back to "native" when the request carries no event source header.
                put("event_source", requestHeaders?.get("x-belsazo-event-source") ?: "native")
                put("sandbox_channel", request.channel().toString())
                put("function_sig_name", "4426")
                put("is_in_sandbox_region", TTKNativeNetworkManager.getStoreRegion())
                put("sandbox_result", sandboxResult.isBlockOrDefault().toString())
                put("sandbox_state", TTKNativeNetworkManager.getSandboxState())
            }

            val status = interceptor.intercept(
                payload.method(),
                payload.url(),
                requestHeaders,
                requestData,
                requestData?.capacity() ?: 0,
                ttHeaders,
                customData
            )
            return if (status != 0) {
                ResultInfo.Builder()
                    .setStatusCode(1)
                    .setDescription("ixnevik intercept network request")
                    .setBlock(true)
                    .build()
            } else {
                null
            }
        }.onFailure {
            CompatHelper.logDebugThrowable("ttkorbu", "forwardToIxnevik failed", it)
        }
        return null
    }

    /**
     * Whatever path is taken, the finally block guarantees a non-empty dataflow id header.
     */
    private fun assignDataflowId(request: NetworkRequest2?) {
        if (request == null) {
            CompatHelper.logError(TAG, "Skipping DFID handling for null request")
            return
        }

        try {
            val url = request.payload().url()
            // Returning here still runs the finally block, so the default id is set.
            if (url.isNullOrEmpty()) {
                CompatHelper.logError(TAG, "Empty URL or host in request payload")
                return
            }

            val uri = Uri.parse(url)
            val host = uri.host
            if (host.isNullOrEmpty()) {
                CompatHelper.logError(TAG, "Empty host in request payload")
                return
            }
            val path = uri.path

            val buildInConfig = getBootConfig()
            CompatHelper.logPlain(TAG, "url:" + url + ", host:" + host + ", path:" + path)

            runCatching {
                val typeIdentifier = getDomainTypeIdentifier()
                val domainType = typeIdentifier?.getDomainType(host)
                // The domain type is passed through even when null or empty.
                request.setResolvedUrl(domainType)
                when {
                    // With no domain type, matcher rules are tried first, then third-party boot
                    // config entries.
                    domainType.isNullOrEmpty() -> {
                        if (!resolveDataflowId(host, path, buildInConfig, request.metadata())) {
                            matchBuildInConfig(host, path, buildInConfig, request.metadata())
                        }
                    }

                    // First-party "tt_1st" hosts keep a matcher result if any, otherwise get the
                    // fixed first-party id.
                    domainType == "tt_1st" && !resolveDataflowId(host, path, buildInConfig, request.metadata()) -> {
                        request.metadata()["x-tt-dataflow-id"] = FIRST_PARTY_DATAFLOW_ID
                    }

                    // "bd_1st" hosts always get the fixed first-party id without consulting the
                    // matcher.
                    domainType == "bd_1st" -> {
                        request.metadata()["x-tt-dataflow-id"] = FIRST_PARTY_DATAFLOW_ID
                    }

                    else -> matchBuildInConfig(host, path, buildInConfig, request.metadata())
                }
            }.onFailure {
                CompatHelper.logDebugThrowable(TAG, "Failed to set ag transition DFID for network request", it)
            }

            // A default id from the earlier steps gets one more chance at a matcher result.
            if (DataflowIdUtils.isDefaultDataflowId(request.metadata()["x-tt-dataflow-id"])) {
                resolveDataflowId(host, path, buildInConfig, request.metadata())
            }
        } finally {

            ensureDataflowId(request.metadata())
        }
    }

    /**
     * Only fills an absent or empty id; an existing value is kept.
     */
    private fun ensureDataflowId(metadata: MutableMap<String, String>) {
        if (metadata["x-tt-dataflow-id"].isNullOrEmpty()) {
            metadata["x-tt-dataflow-id"] = DataflowIds.DEFAULT_DATAFLOW_ID
        }
    }

    /**
     * Returns true only when a non-empty id was written into the metadata.
     */
    private fun resolveDataflowId(host: String, path: String?, buildInConfig: BootConfig, metadata: MutableMap<String, String>): Boolean {
        val dataflowId = DataflowIdMatcher.match(host, path, buildInConfig)
        return if (dataflowId.isNullOrEmpty()) {
            false
        } else {
            metadata["x-tt-dataflow-id"] = dataflowId
            true
        }
    }

    private fun matchBuildInConfig(host: String, path: String?, buildInConfig: BootConfig, metadata: MutableMap<String, String>): Boolean {
        // The first matching entry with a non-empty id wins, so entry order decides ties.
        val id = buildInConfig.thirdPartyConfig
            .firstOrNull { it.matches(host, path) && it.dataflowId.isNotEmpty() }
            ?.dataflowId

        if (id.isNullOrEmpty()) {
            return false
        } else {
            metadata["x-tt-dataflow-id"] = id
            return true
        }
    }
}
