/*
 * Turns one SandboxNetworkEvent into two maps and sends them through EventReporter under the
 * "sandbox" tag. data holds the event type, the method, parts of the parsed URL and the raw
 * headers; dataExt holds the fixed report reason, the domain type from NetworkDomainRecognize, and
 * fields copied from extra and from chosen headers. The result is 0 only when EventReporter
 * returns Blocked; any other result, or any exception thrown while building or sending, gives 1.
 */
package com.bytedance.helios.network

import com.bytedance.helios.network.pipeline.recognize.NetworkDomainRecognize
import java.net.URL
import reporter.Blocked
import reporter.EventReporter

object SandboxNetworkReporter {
    fun report(event: SandboxNetworkEvent): Int {
        return try {
            val data = mutableMapOf<String, Any?>()
            val dataExt = mutableMapOf<String, Any?>()
            dataExt["report_reason"] = "2030"

            data["event_type"] = "SandboxNetwork"
            data["sandbox_method"] = event.method

            // A null url leaves the scheme, domain, path and query keys out of data entirely.
            event.url?.let {
                var url: URL? = null
                // A malformed URL is swallowed, leaving url null, so the four keys below are
                // stored with null values rather than left out.
                runCatching { url = URL(it) }
                data["scheme"] = url?.protocol
                data["domain_after_tnc"] = url?.host
                data["path"] = url?.path
                data["query_str"] = url?.query
                url?.host?.let {
                    // 上报域名类型
                    dataExt["domain_type"] = NetworkDomainRecognize.domainIdentityRecognize(it)
                }
            }
            event.extra?.let {
                dataExt["event_source"] = it["event_source"]
                dataExt["function_sig_name"] = it["function_sig_name"]
                // trigger_id 暂用 function_sig_name
                dataExt["trigger_id"] = it["function_sig_name"]
                dataExt["dfid"] = it["dfid"]
                dataExt["transition_dfid"] = it["transition_dfid"]

                // Stored as a Boolean: only the exact string "true" gives true, and a missing key
                // gives false.
                dataExt["sandbox_result"] = it["sandbox_result"] == "true"
                dataExt["is_in_sandbox_region"] = it["is_in_sandbox_region"]
                dataExt["sandbox_state"] = it["sandbox_state"]
                dataExt["sandbox_channel"] = it["sandbox_channel"]
            }
            event.headers?.let {
                // Only these two exact spellings are checked, so a key such as "CONTENT-TYPE"
                // yields null.
                dataExt["content_type"] = it["Content-Type"] ?: it["content-type"]
                // webview的混合栈的两种字段
                dataExt["hybrid_origin_url"] = it["x-belsazo-hybrid-origin-url"]
                dataExt["hybrid_router_dataflow_id"] = it["x-belsazo-webview-dataflow-id"]
                data["header_mss"] = it
                // Defaults to the literal "pns-null", so this key is present whenever headers is
                // non-null.
                dataExt["dynamic_cdn_domain"] = it["x-tt-melveren-origin-host"] ?: "pns-null"
            }

            when(EventReporter.report(data, dataExt, "sandbox")) {
                is Blocked -> 0
                else -> 1
            }
        } catch (t: Throwable) {
            // Exceptions are printed and the request is treated as allowed by returning 1.
            t.printStackTrace()
            1// 异常情况被认为可以
        }
    }
}
