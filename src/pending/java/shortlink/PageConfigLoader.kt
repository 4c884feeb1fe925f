/*
 * Resolves a page's configuration and turns one of its entries into a typed object. getPageConfig
 * takes the page config from fetchPageConfig, or from the draft store when that yields nothing. It
 * then fills the template named after the key with that entry's JsonArray, deserializes the result
 * into the requested type and reports a status code with timings. fetchPageConfig tries the config
 * store, then the integrated configs, then the fallback server, waiting on a latch for an
 * asynchronous answer. The object-level lastFallbackTime is shared across calls to throttle those
 * waits.
 */
package shortlink

import app.concurrent.JsonCodec
import logging.Logger2
import app.pigeon.conversation.Node
import app.remoteconfig.ConfigCallback
import app.remoteconfig.ConfigStore
import app.remoteconfig.ConfigUtils
import app.spark.StringKeyedHashMap
import com.bytedance.hybrid.spark.roma.config.FallbackServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

object PageConfigLoader {
    /**
     * Time the last fallback wait ended; starting at 0 lets the first wait pass the interval
     * check.
     */
    private var lastFallbackTime = 0L

    /**
     * Looks the identifier up in the draft map; a missing map or entry, or JSON that fails to
     * parse, gives null.
     */
    private fun loadDraftConfig(identifier: String): ShortLinkConfig? {
        val configStr = ConfigStore.getConfig(
            "spark_draft_page_configs", StringKeyedHashMap::class.java
        )?.get(identifier) as String?

        return runCatching { JsonCodec.fromJson(configStr, ShortLinkConfig::class.java) }.getOrNull()
    }

    private fun log(msg: String) = Logger2.log(msg = msg, tag = "RomaSDK")


    /**
     * Adds status_code to the caller's payload, so the event carries whatever timings were put
     * before it.
     */
    private fun reportConfigPv(payload: JSONObject, status: Int) {
        payload.put("status_code", status)
        ConfigStore.reportEvent("roma_config_pv", payload)
    }

    /**
     * Returns null for every failure, each reported as -1 (no template), -2 (no config, bad data
     * or bad format) or -3 (template parse or build error).
     */
    fun <T> getPageConfig(identifier: String, key: String, type: Class<T>): T? {
        val pvLog = JSONObject()
        pvLog.put("page_name", identifier)
        pvLog.put("config_name", key)

        val beginTime = System.currentTimeMillis()

        //get page config
        var pageConfig =
            runCatching { fetchPageConfig(identifier).getOrNull() }.getOrNull()

        //whether the config comes from the draft configs
        val draftFlag: Boolean = pageConfig == null

        //try load from draft config
        if (draftFlag) pageConfig = loadDraftConfig(identifier)

        if (pageConfig == null) {
            log(msg = "[getPageConfig] The config is null, page=$identifier, key=$key")
            reportConfigPv(pvLog, -2)
            return null
        }

        val configValue = pageConfig.pageConfig[key]

        // Only values of type JsonArray can fill a template; any other or missing value is reported as
        // -2.
        if (configValue !is JsonArray) {
            log(msg = "[getPageConfig] The data is invalid, page=$identifier, key=$key")
            reportConfigPv(pvLog, -2)
            return null
        }

        var startTS = System.currentTimeMillis()
        // Covers both the fetch and the draft fallback.
        pvLog.put("get_data_duration", startTS - beginTime)

        // The template name is derived from the key, e.g. key "banner" reads "sp_cfg_tmpl_banner".
        val templateData = ConfigStore.getConfig("sp_cfg_tmpl_$key", JsonObject::class.java)
        if (templateData == null) {
            log(msg = "Config template is null, name=$key")
            reportConfigPv(pvLog, -1)

            return null
        }
        val templateTS = System.currentTimeMillis()
        pvLog.put("get_template_duration", templateTS - startTS)

        startTS = templateTS
        // onSuccess is inline, so the return inside it leaves getPageConfig directly; only parse
        // or build failures reach the final return null.
        Node.parse(templateData)
            .onSuccess { templateNode ->
                templateNode.build(configValue)
                    .onSuccess { finalObj ->
                        return runCatching {
                            val endTS = System.currentTimeMillis()
                            pvLog.put("fill_template_duration", endTS - startTS)
                            pvLog.put("total_duration", endTS - beginTime)

                            reportConfigPv(pvLog, 1)

                            val entity: T? =
                                JsonCodec.gson().fromJson(finalObj, type)?.apply {
                                    // Tells a ConfigCallback result whether its config came from
                                    // the draft store.
                                    if (this is ConfigCallback) {
                                        this.setFromDraft(draftFlag)
                                    }
                                }
                            log(msg = "[getPageConfig] result=$entity.")
                            entity
                        }.onFailure {
                            log(
                                msg = "[getPageConfig] invalid config format! " +
                                        "page=$identifier, key=$key, type=$type"
                            )
                            reportConfigPv(pvLog, -2)
                        }.getOrNull()
                    }
                    .onFailure {
                        log(
                            msg = "Assemble template error, name=$key, error=$it"
                        )
                        reportConfigPv(pvLog, -3)
                    }
            }.onFailure {
                log(
                    msg = "Compile template error, name=$key, error=$it"
                )
                reportConfigPv(pvLog, -3)
            }
        return null
    }


    /**
     * Returns success as soon as a source gives a config with a valid scheme template; otherwise
     * fails when fallback is disabled, throttled or timed out.
     */
    fun fetchPageConfig(pageName: String): Result<ShortLinkConfig> {
        //load from the config store first
        var config = runCatching {
            ConfigStore.getConfig(
                "spark_page_$pageName", ShortLinkConfig::class.java
            )
        }.getOrNull()

        //use embedded page config if remote one is null
        if (config == null || config.schemeTemplate.isEmpty()) {
            config = ConfigStore.integratedConfigs()[pageName].apply {
                this?.source = "client_integrated"
            }
            log(msg = "integrated config=" + JsonCodec.toJson(config))
        }


        //check config
        if (config != null && ConfigUtils.isValidTemplate(config.schemeTemplate)) return Result.success(
            config
        )

        // If permit Fallback is false then
        if (!ConfigStore.fallbackSettings()
                .isFallbackEnabled()
        ) return Result.failure(Error("platform api fallback is disabled!"))

        // Ask the fallback server; a config returned at once is used, else the callback result is awaited
        val latch = CountDownLatch(1)
        val result = AtomicReference<Result<ShortLinkConfig>?>(null)
        // The callback may run on another thread, hence the AtomicReference and latch.
        val c = FallbackServer.getCachedConfig(pageName,
            callback = { fetched ->
                result.set(fetched)
                Logger2.log(
                    msg = "getShortLinkConfig, name=$pageName, result=$fetched",
                    tag = "RomaSDK"
                )
                latch.countDown()
            }
        )

        // A cached answer returns at once without waiting on the latch.
        if (c != null) {
            c.source = "remote_endpoint"

            return Result.success(c)
        }

        // Check if interval is enough
        val now = System.currentTimeMillis()
        // For example, with a 5000 ms interval and the last wait ending at 10000, a call at 12000
        // fails without asking again.
        if (now - lastFallbackTime < ConfigStore.fallbackSettings()
                .blockInterval()
        ) return Result.failure(Error("block interval limited!"))
        //Waiting for response
        runCatching {
            // A timeout or interrupt is ignored; the result is read either way.
            latch.await(ConfigStore.fallbackSettings().waitTimeout(), TimeUnit.MILLISECONDS)
        }
        // Set after every wait, whatever its outcome, so the next throttle check counts from here.
        lastFallbackTime = System.currentTimeMillis()

        val retVal = result.get()
        // A failure result from the server is passed on unchanged; source is set only on success.
        if (retVal != null) {
            retVal.getOrNull()?.source = "remote_endpoint"
            return retVal
        }
        // A null result means the callback had not run before the wait ended.
        return Result.failure(Error("Timeout!"))
    }
}
