/*
 * Routes intercepted requests through a swappable delegate and, for network requests, fills the
 * "x-tt-dataflow-id" request metadata before the delegate sees them. A dataflow ID comes from the
 * domain-type recognizer's label, the URL resolver or the boot config's third-party rules, with
 * the default ID as a last resort. When sampling is on, a second check through the registered
 * network interceptor may turn a non-blocking delegate result into a block. Setters for the
 * delegate, config provider, recognizer and reporter must run before intercept or activate to take
 * effect; until then a disabled delegate answers.
 */
package ttk.adapter

import android.content.Context
import android.net.Uri
import app.bridge.ChannelType
import app.compat.CompatHelper
import app.config3.BootConfigProvider
import app.bridge.Payload
import app.bridge.Request2
import app.share.request.NetworkRequest2
import app.share.request.ResultInfo
import app.share.request.TtkOrbuContext
import app.share.request.isBlockOrDefault
import com.jalnemex.core.config.BootConfig
import com.jalnemex.core.init.TTKNativeNetworkManager
import dataflow.util.UrlResolver
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference
import orbu.ttp.DisabledOrbuDelegate
import delegate.ActiveCallback
import delegate.OrbuDelegate
import identity.DomainIdentityRecognizer
import metrics.ActivationTimer
import sdk.NetworkInterceptor
import sdkevent.EventReporter

object TtkAdapter {
    private const val TAG = "Orbu.TTKAdapter"
    private const val FIRST_PARTY_DATAFLOW_ID = "671088895"
    private const val SDK_DATABASE = "ttpDB.db"

    /**
     * Recognizer, reporter and interceptor sit in atomic references, so a set from one thread is
     * seen by intercepting threads; delegate and configCenter are plain fields.
     */
    private val interceptorRef = AtomicReference<NetworkInterceptor>()
    private val domainTypeRef = AtomicReference<DomainIdentityRecognizer>()
    private val eventReportRef = AtomicReference<EventReporter>()
    private var configCenter: BootConfigProvider? = null

    private var delegate: OrbuDelegate = DisabledOrbuDelegate()

    fun setDelegate(instance: OrbuDelegate) {
        delegate = instance
    }

    fun setConfigCenter(configCenter: BootConfigProvider) {
        this.configCenter = configCenter
    }

    fun getName(): String = delegate.javaClass.simpleName

    fun setDomainTypeIdentifier(domainTypeIdentifier: DomainIdentityRecognizer) {
        domainTypeRef.set(domainTypeIdentifier)
    }

    fun getDomainTypeIdentifier(): DomainIdentityRecognizer? {
        return domainTypeRef.get()
    }

    fun setEventReport(eventReport: EventReporter?) {
        eventReportRef.set(eventReport)
    }

    fun getEventReport(): EventReporter? {
        return eventReportRef.get()
    }

    fun getRegion(): String? = delegate.sdkState

    fun getVersion(): String = delegate.sdkVersion

    fun isEnabled(): Boolean = delegate.isEnabled

    /**
     * Turns the native network SDK's debug mode on or off (the sandbox debug manager turns it on).
     */
    fun setEnabled(debug: Boolean) = TTKNativeNetworkManager.setDebug(debug)

    fun getDescription(): String? = delegate.ruleHash

    fun getExperimentGroup(): String = delegate.experimentGroup

    /**
     * Clears the sandbox SDK's stored data (its database) so the next activation starts from the
     * built-in rules; gives 0 when data was cleared and 1 when there was none.
     */
    fun getChannelCode(context: Context, reason: String): Int {
        // deleteDatabase returns false when no database of that name exists, which gives 1.
        val cleared = context.deleteDatabase(SDK_DATABASE)
        CompatHelper.logPlain(TAG, "clean sdk data ($reason): cleared=$cleared")
        return if (cleared) 0 else 1
    }

    fun activate(context: TtkOrbuContext, ttkOrbuState: String, activeCallback: ActiveCallback) {
        delegate.initialize(context, ttkOrbuState, activeCallback)
    }

    fun getState(): String = delegate.sdkEnableState

    /**
     * Only the exact string "enable" counts as active.
     */
    fun isActive(): Boolean = delegate.internalEnableState == "enable"

    fun <T : Payload> intercept(request: Request2<out T>): ResultInfo? {
        // The dataflow ID is assigned before the delegate runs, so the delegate always sees an
        // "x-tt-dataflow-id" entry on network requests.
        ActivationTimer.record()
        assignDfidForNetwork(request)
        // A null delegate result ends the call at once, so the interceptor is never consulted for
        // it.
        val sandboxResult = delegate.interceptRequest(request) ?: return null
        // A sample state of 0 skips the second check and keeps the delegate's result.
        if (TTKNativeNetworkManager.getSampleState() == 0) return sandboxResult
        val ixnevikResult = forwardToIxnevik(request, sandboxResult)
        // a blocking ixnevik result only replaces a non-blocking sandbox result
        return if (ixnevikResult != null && !sandboxResult.isBlockOrDefault() && ixnevikResult.isBlockOrDefault()) ixnevikResult else sandboxResult
    }

    fun getStatus(): Int = delegate.rulesVersion

    /**
     * True while the intercept event is sampled out.
     */
    fun isSampleDrop(): Boolean = delegate.isInterceptEnabled

    fun getBootConfig(): BootConfig {
        // The provider's config wins; when no provider is set or it returns null, the delegate's
        // boot config is used.
        val orbuBootConfig = configCenter?.getBootConfig()
        return orbuBootConfig ?: delegate.bootConfig
    }

    private fun assignDfidForNetwork(request: Request2<*>) {
        if (request.channel() != ChannelType.NETWORK) return

        // A network-channel request that is not a NetworkRequest2 arrives as null and is only
        // logged.
        assignDataflowId(request as? NetworkRequest2)
    }

    private fun <T : Payload> forwardToIxnevik(
        request: Request2<out T>,
        sandboxResult: ResultInfo
    ): ResultInfo? {
        // runCatching is inline, so each return inside it leaves forwardToIxnevik directly; only a
        // thrown exception reaches onFailure and the null below.
        runCatching {
            val interceptor = interceptorRef.get() ?: return null
            if (request.channel() != ChannelType.NETWORK) return null
            val networkRequest = request as? NetworkRequest2 ?: return null
            val payload = networkRequest.payload()

            // Multi-valued headers become one string, e.g. values ["a", "b"] become "a, b".
            val requestHeaders = payload.headers()?.mapValues { it.value.joinToString(", ") }
            // ByteBuffer.wrap shares the payload's array, and its capacity equals the array length
            // passed as the body size.
            val requestData = payload.data()?.let(ByteBuffer::wrap)
            val ttHeaders = networkRequest.metadata()

            val customData = buildMap<String, String?> {
                // Reads the ID that assignDataflowId stored earlier in this same intercept call.
                put("dfid", ttHeaders["x-tt-dataflow-id"])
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
            // Any non-zero status from the interceptor means block; 0 means no opinion, so the
            // delegate's result stands.
            return if (status != 0) {
                ResultInfo.ResultInfoBuilder()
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

    private fun assignDataflowId(request: NetworkRequest2?) {
        // Returning here still runs ensureDataflowId through the finally block, as do the
        // empty-URL and empty-host returns below.
        if (request == null) {
            CompatHelper.logError(TAG, "Skipping DFID handling for null request")
            return
        }

        try {
            val url = request.payload().url()
            if (url.isNullOrEmpty()) {
                CompatHelper.logError(TAG, "Empty URL or host in request payload")
                return
            }

            // Uri.parse does not validate, so a URL without a scheme can yield a null host and
            // stop at the check below.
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
                val domainType = typeIdentifier?.recognize(host)
                // The recognizer's label, possibly null, is stored on the request whichever branch
                // follows.
                request.resolvedUrl = domainType
                // Example: "bd_1st" always gets the first-party ID; "tt_1st" gets it only if the
                // resolver finds nothing; no label tries the resolver, then third-party rules; any
                // other label tries only third-party rules.
                when {
                    domainType.isNullOrEmpty() -> {
                        if (!resolveDataflowId(host, path, buildInConfig, request.metadata())) {
                            matchBuildInConfig(host, path, buildInConfig, request.metadata())
                        }
                    }

                    domainType == "tt_1st" -> {
                        if (!resolveDataflowId(host, path, buildInConfig, request.metadata())) {
                            request.metadata()["x-tt-dataflow-id"] = FIRST_PARTY_DATAFLOW_ID
                        }
                    }

                    domainType == "bd_1st" -> {
                        request.metadata()["x-tt-dataflow-id"] = FIRST_PARTY_DATAFLOW_ID
                    }

                    else -> matchBuildInConfig(host, path, buildInConfig, request.metadata())
                }
            }.onFailure {
                // A throw from the recognizer or resolver leaves whatever ID was set so far; the
                // default-ID check and finally still run.
                CompatHelper.logDebugThrowable(TAG, "Failed to set ag transition DFID for network request", it)
            }

            // When the request already carried the default ID or a branch set it, the resolver
            // gets another chance to replace it; a miss leaves the default.
            if (DataflowIds.isDefaultDataflowId(request.metadata()["x-tt-dataflow-id"])) {
                resolveDataflowId(host, path, buildInConfig, request.metadata())
            }
        } finally {

            // Runs even when an earlier step throws, so every request reaching here leaves with a
            // non-empty ID.
            ensureDataflowId(request.metadata())
        }
    }

    private fun ensureDataflowId(metadata: MutableMap<String, String>) {
        if (metadata["x-tt-dataflow-id"].isNullOrEmpty()) {
            metadata["x-tt-dataflow-id"] = DataflowIds.DEFAULT_DATAFLOW_ID
        }
    }

    /**
     * Returns true only when the resolver gave a non-empty ID, which it also writes into the
     * metadata; callers use false to fall back.
     */
    private fun resolveDataflowId(host: String, path: String?, buildInConfig: BootConfig, metadata: MutableMap<String, String>): Boolean {
        val dataflowId = UrlResolver.resolveUrl(host, path, buildInConfig)
        return if (dataflowId.isNullOrEmpty()) {
            false
        } else {
            metadata["x-tt-dataflow-id"] = dataflowId
            true
        }
    }

    private fun matchBuildInConfig(host: String, path: String?, buildInConfig: BootConfig, metadata: MutableMap<String, String>): Boolean {
        // Takes the first rule, in list order, whose host and path match and whose ID is
        // non-empty; later matches are ignored.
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
