/*
 * Declares the network event fields that the event configuration can look up by name. For each
 * field, a FieldDefine records that the value comes from the call site, gives its value type, and
 * names the path in the event data where it sits. The provider is marked as a service
 * implementation. Callers can test a name with contains, fetch its definition with query, and read
 * the business tag from triggerBiz. All three methods read one fixed map that is built when the
 * instance is created, so the answers never change for the life of the instance.
 */
package com.bytedance.helios.network

import app.define.FieldDefine
import app.define.FieldSource
import bridge.value.FieldValueType
import com.bytedance.ixnevik.core.event.config.IxnevikFieldDefineProvider
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

/**
 * Every entry uses FieldSource.CallSite, and every path is either /data/extra or /data/category.
 * Only query, query_mss, header, header_mss and resp_header are typed Any; every other field is
 * typed String. To add a field, add one pair to the map, and contains and query pick it up with no
 * other change. A field's name and its path are independent, so one path can hold many fields.
 */
@ServiceImpl
class NetworkFieldDefineProvider : IxnevikFieldDefineProvider {
    // Field name to its definition and its path in the event data
    private val fields = mapOf(
        "url" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "webview_url" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "webview_channel" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "hybrid_channel" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "hybrid_is_isolate" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "hybrid_origin_url" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "path" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "cal_path" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "query_fields" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "query" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.Any,
                "/data/extra"
            ),
        "query_str" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "query_mss" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.Any,
                "/data/extra"
            ),
        "header_fields" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "header" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.Any,
                "/data/extra"
            ),
        "header_mss" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.Any,
                "/data/extra"
            ),
        "cookie_fields" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "body_fields" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "resp_header_fields" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "resp_header" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.Any,
                "/data/extra"
            ),
        "resp_cookie_fields" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "resp_body_fields" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "body_string" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "response_code" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "dynamic_request_id" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "call_site" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "hybrid_reason" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "scheme" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "method" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "sandbox_method" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "domain" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "domain_after_tnc" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "domain_type" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "event_source" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "event_type" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "is_third_party" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "exempted_id_list" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "is_in_sandbox_region" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "sandbox_region_criteria" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "sandbox_state" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "user_agent" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "transition_dfid" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "report_reason" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "content_type" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "hybrid_router_dataflow_id" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "function_sig_name" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "sandbox_result" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "sandbox_channel" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "isolation_zone" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "dynamic_cdn_domain" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            ),
        "melveren_task_id" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "hybrid_origin_url" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "hybrid_origin_url_domain" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "x_tt_logid" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/extra"
            ),
        "x_tt_traceflag" to
            FieldDefine(
                FieldSource.CallSite,
                FieldValueType.String,
                "/data/category"
            )
    )

    companion object {}

    /**
     * Tests the exact key against the map's keys, and the match is case-sensitive. For example,
     * contains("domain") is true but contains("Domain") is false. Any name that is not listed
     * gives false rather than an error.
     */
    override fun contains(key: String) = fields.contains(key)

    /**
     * Returns the FieldDefine for the key, or null when the name is not listed, so callers must
     * handle null. For example, query("header") gives an Any value read from /data/extra, and
     * query("domain") gives a String read from /data/category.
     */
    override fun query(key: String) = fields[key]

    /**
     * Constant business tag for this provider's fields; every call returns "Network" no matter
     * which field is being looked up.
     */
    override fun triggerBiz() = "Network"
}
