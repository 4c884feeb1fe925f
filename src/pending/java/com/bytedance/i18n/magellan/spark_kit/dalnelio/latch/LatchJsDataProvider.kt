/*
 * Supplies JavaScript text for a loader request by reading it from a cache or from a Gecko
 * resource stream. provideJsData takes the surl query parameter of the request URL and cuts out
 * the path after its resource segment. For an init request it loads the channel's latch.init.js,
 * and for a prefetch request the matching prefetch.js, logging the time taken. Both loaders check
 * JsDataCache before opening a stream, report unexpected read errors, and send a load-cost event
 * through one shared builder. Only prefetch requests also pass through block, which reports
 * whether data came back.
 */
package com.bytedance.i18n.magellan.spark_kit.dalnelio.latch

import android.net.Uri
import android.os.SystemClock
import com.bytedance.i18n.magellan.spark_kit.jsdataopt.JsDataCache
import gecko.IGeckoManager
import jsdata.JsDataProvider
import jsload.JsLoader
import logging.Logger2 as Logger
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import app.registry.ServiceRegistry as ServiceLocator
import textutil.TextChecks
import analytics.events.EventBuilder
import track.TrackEventBuilder
import java.io.FileNotFoundException

class LatchJsDataProvider : JsDataProvider {
    private val eventReporter: TrackEventBuilder = TrackEventBuilder()

    override suspend fun provideJsData(data: JsLoader.Source.Request): String? {
        // A request URL without surl, or an surl with no resource segment, yields null before any
        // loading. For example, surl ".../resource/chan/bundle/template.js" gives the resource
        // "chan/bundle/template.js".
        val surl = Uri.parse(data.url).getQueryParameter("surl") ?: return null
        val resource = RESOURCE_REGEX.find(surl)?.value ?: return null
        return when (data) {
            is JsLoader.Source.Request.InitJs -> {
                val start = System.currentTimeMillis()
                loadInitJs(resource).also {
                    Logger.info("latch_dev", "fetchInitJs Cost : ${System.currentTimeMillis() - start}")
                }
            }
            is JsLoader.Source.Request.PrefetchJs -> {
                val start = System.currentTimeMillis()
                block(surl, resource) { prefetchJsFor(resource) }.also {
                    Logger.info("latch_dev", "fetchPrefetchJs Cost : ${System.currentTimeMillis() - start}")
                }
            }
        }
    }

    private fun loadInitJs(channel: String): String? {
        val start = System.currentTimeMillis()
        // CHANNEL_REGEX strips from the first slash through the trailing "js", so
        // "chan/bundle/template.js" becomes "chan/latch.init.js". A resource with no slash, or one
        // not ending in js, is kept whole before the suffix is added.
        val url = "${channel.replace(CHANNEL_REGEX, "")}/latch.init.js"
        val cached = JsDataCache.get(url)
        // A non-empty cached value is returned as is. Otherwise the stream is read fully and
        // closed by use, and a missing stream or an empty body becomes null.
        val result = if (TextChecks.isNotEmpty(cached)) cached else runCatching {
            ServiceLocator.get(
                IGeckoManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
            ).openStream(url)
                ?.bufferedReader()
                .use { it?.readText() }
                ?.takeIf { it.isNotEmpty() }
        }.also {
            // Only a FileNotFoundException whose message says the channel does not exist goes
            // unreported; every other failure is reported, and getOrNull then yields null.
            it.exceptionOrNull()?.run {
                if (this !is FileNotFoundException) {
                    ExceptionReporter.report(this)
                } else if (this.message?.contains("channel no exist") != true) { // 当前包中不存在，忽略
                    ExceptionReporter.report(this)
                }
            }
        }.getOrNull()
        val elapsed = System.currentTimeMillis() - start
        // The cost is reported on cache hits and failures too, so it includes near-zero cached
        // lookups.
        eventReporter.putValue("latch_load_cost", elapsed).report()
        return result
    }

    private fun prefetchJsFor(channel: String): String? {
        val start = System.currentTimeMillis()
        // 将通道名中的template换成prefetch
        val prefetchChannel = channel.replace("template.js", "prefetch.js")
        // For example, "chan/bundle/template.js" is looked up as "chan/bundle/prefetch.js". The
        // key keeps the full resource path, unlike the init loader, which keeps only the first
        // segment.
        val cached = JsDataCache.get(prefetchChannel)
        val result = if (TextChecks.isNotEmpty(cached)) cached else runCatching {
            ServiceLocator.get(
                IGeckoManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
            ).openStream(prefetchChannel)
                ?.bufferedReader()
                .use { it?.readText() }
                ?.takeIf { it.isNotEmpty() }
        }.also {
            it.exceptionOrNull()?.run {
                if (this !is FileNotFoundException) {
                    ExceptionReporter.report(this)
                } else if (this.message?.contains("channel no exist") != true) { // 当前包中不存在，忽略
                    ExceptionReporter.report(this)
                }
            }
        }.getOrNull()
        val elapsed = System.currentTimeMillis() - start
        eventReporter.putValue("prefetch_load_cost", elapsed).report()
        return result
    }

    private fun parseBundle(path: String): String {
        // For "chan/bundle/prefetch.js" this gives "bundle"; a path with no slash gives the empty
        // string.
        return path.split("/").getOrNull(1) ?: ""
    }

    private fun parseChannel(path: String): String {
        // Gives the text before the first slash, for example "chan", or the whole path when there
        // is no slash.
        return path.split("/").getOrNull(0) ?: ""
    }

    // Runs the fetch and reports its result and duration
    private fun block(surl: String, resource: String, fetch: () -> String?): String? {
        // The reported duration uses elapsedRealtime, a monotonic clock, while the caller's log
        // line uses wall-clock time.
        val start = SystemClock.elapsedRealtime()
        val data = fetch()
        val now = SystemClock.elapsedRealtime()
        EventBuilder("rd_get_jsdata_result").put {
            put("surl", surl)
            put("channel", parseChannel(resource))
            put("bundle", parseBundle(resource))
            put("is_remote", 0)
            // -1 marks a null or empty result and 0 a non-empty one; is_remote is always 0 here.
            put("prefetch_result", if (data.isNullOrEmpty()) -1 else 0)
            put("duration", now - start)
        }.report()
        return data
    }

    companion object {
        // Everything after the ".../resource/" segment of an http url
        private val RESOURCE_REGEX = Regex("(?<=(http.{1,200}(resource)/)).+")
        val CHANNEL_REGEX = Regex("/.*js$")
    }
}
