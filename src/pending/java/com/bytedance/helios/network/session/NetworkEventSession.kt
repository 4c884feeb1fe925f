package com.bytedance.helios.network.session

import android.net.Uri
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.SandboxNetworkEvent
import core.SendMsgException
import core.TooltipBundle
import java.net.URL
import kotlin.random.Random
import kotlin.text.Charsets
import logging.Logger2 as Logger
import sampling.SampleConfig
import sandbox.SandboxChecker

class NetworkEventSession(val event: SandboxNetworkEvent) : TooltipBundle<SandboxNetworkEvent>(event) {
    companion object {

        /**
         * Reason code used for ordinary reports; intercepted requests use reportInterceptReason
         * instead.
         */
        var reportReason = "2030"

        var reportInterceptReason = "2031"

        /**
         * Read once when the companion is first used, so later changes in SampleConfig are not
         * seen unless this is reassigned.
         */
        var reportSample = SampleConfig.instance().reportSampleRate()

        var reportInterceptSample = SampleConfig.instance().interceptSampleRate()

        /**
         * Names the keys of the built report that belong to the report itself; requestFields names
         * those taken from the request.
         */
        private val reportFields =
            setOf(
                "function_sig_name",
                "event_source",
                "event_type",
                "dfid",
                "transition_dfid",
                "report_reason",
                "report_sample",
                "scheme",
                "domain_after_tnc",
                "dfid",
                "is_in_sandbox_region",
                "sandbox_result",
                "sandbox_method",
                "sandbox_channel",
                "sandbox_state",
                "content_type",
                "hybrid_router_dataflow_id",
                "dynamic_cdn_domain",
            )

        private val requestFields =
            setOf(
                "header_keys",
                "query_keys",
                "path",
                "origin_url",
            )
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onStart(client: SandboxNetworkEvent) {
    }

    override fun getReportFields(): Set<String> {
        return reportFields
    }

    override fun getRequestFields(): Set<String> {
        return requestFields
    }

    override fun evaluate(parameters: MutableMap<String, Any?>): SendMsgException {
        // Without a URL nothing can be checked or reported, so the event is ignored outright.
        event.url ?: return SendMsgException.ACTION_NONE
        // Any missing setting, a disabled sandbox or an unparsable URL leaves this block and falls
        // through to the plain sampled report below.
        run {
            val settings = NetworkComponent.settings ?: return@run
            val sandboxModel = settings.sandboxModel() ?: return@run
            val sandboxControl = sandboxModel.sandboxControl() ?: return@run
            val sandboxEnable = sandboxControl.sandboxEnabled()
            if (!sandboxEnable) {
                return@run
            }
            val url =
                try {
                    // A malformed URL throws here; it is treated like a missing URL and skips the
                    // sandbox check.
                    URL(event.url)
                } catch (e: Exception) {
                    null
                }
            url ?: return@run
            val result =
                SandboxChecker.check(
                    url.protocol,
                    url.host,
                    url.path,
                    event.headers,
                    event.extra,
                )
            // 0 means the request passed the sandbox, 1 means it was intercepted, and any other
            // code means intercepted with an error code.
            when (result) {
                0 -> {
                    // checked by sandbox and passed

                    return if (shouldSample(reportSample)) SendMsgException.ACTION_REPORT else SendMsgException.ACTION_NONE
                }

                1 -> {
                    //checked by sandbox and interceptted

                    event.headers
                        ?.run {
                            // The spark callback is told of the drop only when the request carries
                            // a spark event id header, and it gets that id as its first argument.
                            this["x-belsazo-spark-event-id"]?.run {
                                NetworkComponent.commonProxy?.sparkEventCallback()
                                    ?.invoke(
                                        this,
                                        mapOf(
                                            "code" to "101",
                                            "errMsg" to "[Sandbox]This request is dropped by PNS network control.",
                                        ),
                                    )
                            }
                        }

                    // Interception happens whether or not the report is sampled; sampling only
                    // decides whether the report with the intercept reason is sent.
                    return if (shouldSample(reportInterceptSample)) {
                        // Overwrites the reason in the caller's map so this report can be told
                        // apart from ordinary ones that use reportReason.
                        parameters["report_reason"] = reportInterceptReason
                        report(getName(), parameters)
                        SendMsgException.ACTION_INTERCEPT
                    } else {
                        SendMsgException.ACTION_INTERCEPT
                    }
                }
                else -> {
                    // checked by sandbox and interceptted with error code, the popup only shows in offline env

                    if (NetworkComponent.isOffLineEnv()) {
                        // The popup is limited to the offline environment; elsewhere the error
                        // path goes straight to notification and reporting.
                        Logger.info("AgControl", "popup by sandbox channel")
                        // Only codes 2 and 3 get a dialog title; other error codes still intercept
                        // but show nothing.
                        val dialogTitle =
                            when (result) {
                                2 -> "ErrCode:2 Sandbox-AG Control"
                                3 -> "ErrCode:3 Sandbox-AG Control"
                                else -> null
                            }

                        dialogTitle?.let {
                            try {
                                // The dialog class is looked up by reflection, so builds without
                                // it end in the catch and only log.
                                val show =
                                    Class.forName("com.bytedance.ixnevik.offline.base.dialog.IxnevikOfflineDialog").getDeclaredMethod(
                                        "showSimpleAlert",
                                        String::class.java,
                                        String::class.java,
                                    )
                                show.invoke(
                                    null,
                                    it,
                                    "url: ${url.host}${url.path}\nevent_source: ${event.headers?.get(
                                        "x-belsazo-event-source",
                                    ) ?: "native"}\nplz contact: alex.100 sam.200\nIf not your traffic, plz ignore",
                                )
                            } catch (e: Exception) {
                                Logger.error("AgControl", "Popup failed")
                            }
                        }
                    }
                    /**
                     * for sandbox channel check error, report first
                     */
                    event.headers
                        ?.run {
                            // For error codes the same drop notice is sent after any popup, so the
                            // caller hears of it even when the popup fails.
                            this["x-belsazo-spark-event-id"]?.run {
                                NetworkComponent.commonProxy?.sparkEventCallback()
                                    ?.invoke(
                                        this,
                                        mapOf(
                                            "code" to "101",
                                            "errMsg" to "[Sandbox]This request is dropped by PNS network control.",
                                        ),
                                    )
                            }
                        }

                    return if (shouldSample(reportInterceptSample)) {
                        parameters["report_reason"] = reportInterceptReason
                        report(getName(), parameters)
                        SendMsgException.ACTION_INTERCEPT
                    } else {
                        SendMsgException.ACTION_INTERCEPT
                    }
                }
            }
        }

        // Reached only when the sandbox check did not run, so the event is reported on the normal
        // sample rate without interception.
        return if (shouldSample(reportSample)) SendMsgException.ACTION_REPORT else SendMsgException.ACTION_NONE
    }

    private fun shouldSample(s: Double): Boolean {
        // Rates at or below 0 never sample and rates at or above 1 always sample, so only values
        // strictly between draw a random number; a rate of 0.25 passes when the draw in [0, 1) is
        // at most 0.25, about one call in four.
        return !(s <= 0.0) && (s >= 1.0 || Random.nextDouble(0.0, 1.0) <= s)
    }

    override fun buildReport(
        origin: SandboxNetworkEvent,
        source: String,
    ): MutableMap<String, Any?> {
        // fields put before a failure are still returned
        return mutableMapOf<String, Any?>().apply {
            // A failing put stops the remaining puts, but whatever entries were already added are
            // still returned to the caller.
            kotlin.runCatching {
                put(
                    "event_type",
                    "SandboxNetwork",
                )

                put(
                    "report_reason",
                    reportReason,
                )
                put(
                    "report_sample",
                    reportSample.toString(),
                )
                put(
                    "sandbox_method",
                    origin.method ?: "pns-null",
                )

                event.url
                    ?.let {
                        val uri = Uri.parse(it)
                        put(
                            "scheme",
                            uri.scheme ?: "pns-null",
                        )
                        put(
                            "domain_after_tnc",
                            uri.host ?: "pns-null",
                        )
                        put(
                            "path",
                            uri.path ?: "pns-null",
                        )
                        put(
                            "query_keys",
                            uri.queryParameterNames ?: emptySet<String>(),
                        )
                    }

                event.extra
                    ?.run {
                        put(
                            "event_source",
                            this["event_source"] ?: "pns-null",
                        )
                        put(
                            "function_sig_name",
                            this["function_sig_name"] ?: "pns-null",
                        )
                        put(
                            "store_region",
                            this["store_region"] ?: "pns-null",
                        )
                        put(
                            "dfid",
                            this["dfid"],
                        )
                        put(
                            "transition_dfid",
                            this["transition_dfid"] ?: "pns-null",
                        )
                        put(
                            "sandbox_result",
                            this["sandbox_result"] == "true",
                        )
                        put(
                            "is_in_sandbox_region",
                            this["is_in_sandbox_region"],
                        )
                        put(
                            "sandbox_state",
                            this["sandbox_state"] ?: "pns-null",
                        )
                        put(
                            "sandbox_channel",
                            this["sandbox_channel"] ?: "pns-null",
                        )
                    }

                event.headers?.run {
                    put(
                        "content_type",
                        this["Content-Type"] ?: event.headers!!["content-type"] ?: "pns-null",
                    )

                    put(
                        "header_keys",
                        this.keys,
                    )

                    put(
                        "origin_url",
                        event.headers!!["x-belsazo-hybrid-origin-url"] ?: "pns-null",
                    )

                    put(
                        "hybrid_router_dataflow_id",
                        event.headers!!["x-belsazo-webview-dataflow-id"] ?: "pns-null",
                    )
                    put(
                        "dynamic_cdn_domain",
                        this["x-tt-melveren-origin-host"] ?: "pns-null",
                    )
                }
                // the body is decoded lazily, only when the report asks for it
                put(
                    "body",
                    {
                        // This lambda runs only when the report reads "body", so the copy and
                        // decode cost nothing for reports that skip it.
                        event.body
                            ?.let {
                                kotlin.runCatching {
                                    // The buffer is sized from bodySize() rather than the buffer's
                                    // own remaining count, and any read failure makes the lambda
                                    // yield null instead of throwing.
                                    val bytes = ByteArray(event.bodySize).apply { it.get(this) }
                                    String(bytes, Charsets.UTF_8)
                                }.getOrNull()
                            }
                    },
                )
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onEnd(client: SandboxNetworkEvent) {
    }
}
