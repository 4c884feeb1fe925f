/*
 * Answers a schema lookup through a callback, from the local cache when the request allows it and
 * from the network otherwise. load wraps the caller's callback so every answer is also reported,
 * then rejects the request at once if the service is not initialized or is disabled. Otherwise a
 * task derives an oid from the schema, tries NorbeNoCache, and falls back to
 * NetworkAdapter.fetchUrlInfo. The task runs on NorbeNoDispatcher or on the calling thread,
 * depending on requestAsync.
 */
package hybrid.info

import app.hybrid2.GlobalConfig
import app.hybrid2.NorbeNoReporter
import app.hybrid2.HybridResponse
import app.hybrid2.RequestConfig
import com.bytedance.lynx.hybrid.info.net.NetworkAdapter
import hybrid.info.api.HybridContext
import hybrid.info.api.OidGenerator
import hybrid.info.api.Reporter
import norbeno.NorbeNoDispatcher
import java.util.concurrent.atomic.AtomicBoolean

object NorbeNoService {
    private val initialized = AtomicBoolean(false)

    // Not assigned in this class; the lazy values below throw until it is set.
    private lateinit var config: HybridContext
    val globalConfig: GlobalConfig by lazy { config.config }
    private val configKey by lazy { config.configKey }
    val reporter: Reporter by lazy { config.reporter }
    val networkAdapter by lazy { NetworkAdapter() }
    val oidGenerator: OidGenerator by lazy { config.oidGenerator }

    fun load(
        schema: String,
        url: String,
        config: RequestConfig,
        callback: (HybridResponse) -> Unit
    ) {
        // Built before the checks below, so even early rejections are reported, with a null step
        // time.
        val cb = createCallback(schema, url, config, NorbeNoReporter.ReportType.SCHEMA, callback)
        if (!initialized.get()) {
            cb.invoke(
                HybridResponse(
                    false, null, null, HybridResponse.ErrorCode.INIT_FAIL,
                    "service hasn't init.", HybridResponse.DataSource.NONE
                ), null
            )
            return
        }
        // When disabled, the caller is answered at once and nothing is fetched.
        if (!globalConfig.enable) {
            cb.invoke(
                HybridResponse(
                    false, null, null, HybridResponse.ErrorCode.INIT_FAIL,
                    "service disabled.", HybridResponse.DataSource.NONE
                ), null
            )
            return
        }
        val task = Runnable {
            // step1 measures only oid generation and is passed along for reporting.
            var t0 = System.currentTimeMillis()
            val oid = oidGenerator.generate(schema)
            val step1 = System.currentTimeMillis() - t0
            if (oid == null) {
                cb.invoke(
                    HybridResponse(
                        false, null, null,
                        HybridResponse.ErrorCode.OID_GENERATE_FAIL, "oid generate failed.",
                        HybridResponse.DataSource.NONE
                    ), step1
                )
                return@Runnable
            }

            val res = findCachedResponse(oid, config)
            if (res != null) {
                cb.invoke(res, step1)
                return@Runnable
            }
            // The adapter receives cb and is left to answer the caller.
            networkAdapter.fetchUrlInfo(url, oid, step1, config, cb)
        }

        // When the request is synchronous, the callback may run before load returns.
        if (config.requestAsync) {
            NorbeNoDispatcher.instance.post(task)
        } else {
            task.run()
        }
    }

    /**
     * Returns null to mean "go to the network". A cache hit is returned only when needPage is 1; a
     * miss gives CACHE_MISS_ERROR if cacheOnly is set, and null otherwise.
     */
    private fun findCachedResponse(oid: String, config: RequestConfig): HybridResponse? {
        if (config.needPage == 1) {
            val info = NorbeNoCache.getNorbeNo(oid)
            if (info != null) {
                return HybridResponse(
                    true, listOf(info), oid, null, null,
                    HybridResponse.DataSource.NONE,
                )
            } else if (config.cacheOnly) {
                return HybridResponse(
                    false, null, oid, HybridResponse.ErrorCode.CACHE_MISS_ERROR,
                    "cache miss.", HybridResponse.DataSource.NONE,
                )
            }
        }
        return null
    }

    private fun createCallback(
        schema: String, url: String, config: RequestConfig,
        type: NorbeNoReporter.ReportType,
        callback: (HybridResponse) -> Unit
    ): (HybridResponse, Long?) -> Unit {
        // Captured when load starts, so the reported duration covers the whole request, including
        // waiting in the dispatcher.
        val reportT0 = System.currentTimeMillis()
        // The caller is answered before reporting; exceptions from the report are swallowed, but
        // those thrown by the caller's callback are not.
        return { res, step1 ->
            callback.invoke(res)
            runCatching {
                NorbeNoReporter(
                    schema, url, config, type, res,
                    System.currentTimeMillis() - reportT0, step1
                ).report()
            }
        }
    }

}
