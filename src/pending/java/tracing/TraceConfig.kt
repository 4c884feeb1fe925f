/*
 * Holds the tracing configuration as a fixed JSON document that is parsed once, when the object is
 * first used, and exposes an attribution lookup. The JSON has three groups. blank_attribution
 * holds per-engine checkpoint lists with short aliases, a level-to-class table and limits.
 * format_logs sets which spaces, marks, custom logs and key points go into formatted logs.
 * single_event sets which fields are picked per issue type, a field length cap and a report
 * threshold. getAttribution is the only public member, and it returns null without reading the
 * JSON.
 */
package tracing

import org.json.JSONObject

/**
 * Being a Kotlin object, a single instance serves the whole process, and the first access to any
 * member runs the parse below.
 */
object TraceConfig{

    /**
     * The string is parsed after trimIndent, so a malformed edit makes JSONObject throw during
     * object initialization and breaks every later use of TraceConfig. The checkpoints keys web
     * and lynx match the engine-name strings that TraceReporter maps to EngineType. Every
     * issues_pickup key except blank also appears in TraceReporter.errorIdKeys, so renaming a key
     * on one side breaks that pairing. JSON object keys are always strings, so level_cast must be
     * looked up with "7" rather than the number 7.
     */
    private val config:JSONObject = JSONObject (
        """
        {
          "blank_attribution": {
            "is_enable": 1,
            "info_into_context": 1,
            "nonblank_full_info": 1,
            "config_ver": 1,
            "issueid_limit": 64,
            "bizsteps_limit": 12,
            "classify": {
              "config_name": "blank_attribution",
              "level_cast": {
                "7": "issue.fatal",
                "3": "issue.error",
                "1": "issue.warn",
                "0": "normal"
              }
            },
            "checkpoints": {
              "web": [
                { "point": "web_view_page_started", "alias": "ps" },
                { "point": "spark_web_intercept_main_doc_end", "alias": "mre" },
                { "point": "resource_res_state", "value": "success", "alias": "mrs" },
                { "point": "user_firstjs", "alias": "fjs" },
                { "point": "spark_web_intercept_first_res_start", "alias": "fr" },
                { "point": "web_view_page_finished", "alias": "pf" },
                { "point": "user_fmp", "alias": "afmp" }
              ],
              "lynx": [
                { "point": "lynx_page_start", "alias": "ps" },
                { "point": "resource_res_load_finish", "alias": "mre" },
                { "point": "resource_res_state", "value": "success", "alias": "mrs" },
                { "point": "lynx_page_runtime_ready", "alias": "rtr" },
                { "point": "lynx_page_first_screen", "alias": "fscr" },
                { "point": "lynx_page_load_success", "alias": "pf" },
                { "point": "lynx_page_setup", "alias": "set" },
                { "point": "lynx_page_update", "alias": "upd" },
                { "point": "user_fmp", "alias": "afmp" }
              ]
            },
            "attributes": {
              "resource.res_state": "_blank_res_state"
            }
          },
          "format_logs": {
            "full_picture": {
              "allow_space": "all",
              "deny_space": ["jsb", "subres", "issues"]
            },
            "issue_config": { "level_config": "default", "error_log_min_level": 7 },
            "user_mark_logs": { "is_enable": 1, "bid_allow_list": "all" },
            "custom_logs": {
              "is_enable": 1,
              "bid_allow_list": {
                "tiktok_live_revenue_cohost": { "allow_pid_list": "all" },
                "tiktok_live_revenue_treasurec_box_activity": { "allow_pid_list": "all" },
                "tiktok_live_revenue_gift_education": { "allow_pid_list": "all" }
              }
            },
            "key_points": {
              "web_view_load_url": "load url",
              "web_view_page_started": "page start",
              "web_view_page_finished": "page finish",
              "lynx_page_start": "page start",
              "lynx_page_load_success": "page finish",
              "lynx_page_first_screen": "lynx first screen",
              "lynx_page_runtime_ready": "lynx runtime ready",
              "lynx_page_setup": "lynx setup",
              "lynx_page_update": "lynx update"
            },
            "key_commons": {
              "common_url": "url set",
              "common_bid": "bid set",
              "common_pid": "pid set"
            }
          },
          "single_event": {
            "issues_pickup": {
              "containerError": ["container_load_error_code", "container_load_error_msg"],
              "fetchError": ["url", "method", "jsb_ret", "status_code", "error_no", "error_msg", "request_error_code", "request_error_msg"],
              "js_exception": ["name", "message", "error_msg"],
              "jsbError": ["bridge_name", "error_code", "error_message"],
              "nativeError": ["error_code", "error_msg"],
              "res_loader_error": ["res_src", "res_version", "res_type", "res_from", "res_loader_error_code", "res_error_msg", "net_library_error_code", "http_status_code"],
              "res_loader_error_template": ["res_src", "res_version", "gecko_channel", "gecko_bundle", "res_from", "res_size", "res_loader_error_code", "res_error_msg", "net_library_error_code", "http_status_code"],
              "static": ["error_msg", "st_src", "st_type"],
              "blank": ["is_blank", "effective_percentage"]
            },
            "max_field_length": 100,
            "report_condition": { "level_config": "default", "minimum_level": 1 },
            "timeline_pickup": {
              "allow_space": "all",
              "deny_space": ["jsb", "subres", "issues"]
            }
          }
        }
        """.trimIndent()
    )

    // No attribution is provided, so callers always get null.
    fun getAttribution(): ApiFactory? {
        // No branch yields an ApiFactory, so every caller must treat the result as absent.
        return null
    }

}
