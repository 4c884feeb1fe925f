/*
 * Pairs a security decision (a TorreZaHandleInfo) with optional extra data, and turns a service
 * identifier plus an integer code into that decision. createAction matches the identifier against
 * the simple class names of six protocol services and asks the matching enum's fromCode for the
 * code. If nothing matches, it can fall back to an entry in the config set through setConfig, or
 * else to CommonAction.ACTION_UNKNOWN. Each enum keeps its own code table, so the same code, such
 * as 101, means different actions under different identifiers.
 */
package com.bytedance.hybrid.spark.security.api

import com.bytedance.hybrid.spark.security.api.protocols.TorreZaGeckoCDNWriteService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaJSBService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaJSIService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaJSInjectionService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaWebNavigationService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaWebRouterService
import spark.security.TorreZaHandleInfo
import spark.security.TorreZaValueHolder

/**
 * action is the resolved decision; extraData is typed read-only here and defaults to a new empty
 * map for each instance.
 */
class ActionContext(
    val action: TorreZaHandleInfo,
    val extraData: Map<String, Any> = mutableMapOf(),
) {

    companion object FACTORY {
        /**
         * One config shared by all callers; createAction reads it once per call, so setConfig
         * affects only later calls. While it is null, no dynamic lookup happens and unmatched
         * codes give ACTION_UNKNOWN.
         */
        private var config: TorreZaValueHolder? = null

        fun getConfig(): TorreZaValueHolder? {
            return config
        }

        fun setConfig(config: TorreZaValueHolder?) {
            FACTORY.config = config
        }

        /**
         * Example: ("TorreZaJSBService", 501) gives JSB_RASP_BLOCKED whatever dynamic_check is.
         * ("TorreZaJSBService", 404) gives ACTION_UNKNOWN (-20000, intercept false) unless
         * dynamic_check is true and the config maps that identifier to entries holding 404 ->
         * ["msg", true], which yields DynamicAction(404, "msg", true). An identifier naming none
         * of the six services goes straight to that fallback.
         */
        fun createAction(identifier: String, code: Int, dynamic_check: Boolean = false): TorreZaHandleInfo {
            val valueHolder = getConfig()
            // Null when there is no config, its value is null, or it has no entry for this
            // identifier; any of these forces the ACTION_UNKNOWN result.
            val action_map: Map<Int, List<Any?>>? = if (valueHolder != null && valueHolder.value != null) valueHolder.value!![identifier] else null
            // Built-in actions first; with dynamic_check, fall back to the configured [message, intercept] entry for the code
            return ((if (identifier == TorreZaGeckoCDNWriteService::class.java.simpleName) GeckoCdnAction.fromCode(code)
            else if (identifier == TorreZaWebRouterService::class.java.simpleName) WebRouterAction.fromCode(code)
            else if (identifier == TorreZaJSBService::class.java.simpleName) JsbAction.fromCode(code)
            else if (identifier == TorreZaJSIService::class.java.simpleName) JsiAction.fromCode(code)
            else if (identifier == TorreZaJSInjectionService::class.java.simpleName) JsInjectionAction.fromCode(code)
            else if (identifier == TorreZaWebNavigationService::class.java.simpleName) WebNavigationAction.fromCode(code)
            else null) ?: if (dynamic_check && action_map != null && action_map[code] != null) 
                DynamicAction(code, action_map[code]!![0] as? String, action_map[code]!![1] as? Boolean) 
                else CommonAction.ACTION_UNKNOWN)
        }

        /**
         * Private, so it comes only from createAction's dynamic fallback. Its fields are elements
         * 0 and 1 of the configured list, which must therefore hold at least two entries or the
         * indexing throws. The as? casts turn a non-String message or a non-Boolean intercept into
         * null instead of failing.
         */
        private class DynamicAction(
            override val code: Int,
            private val message: String?,
            private val intercept: Boolean?,
        ) : TorreZaHandleInfo {
            /**
             * A null message reads as an empty description, so toString prints "message:" with
             * nothing after it.
             */
            override val description: String
                get() = message ?: ""

            /**
             * A null intercept passes through as a null success, the same as for every
             * GeckoCdnAction.
             */
            override val success: Boolean?
                get() = intercept

            override fun toString(): String {
                return "code:" + code + "; message:" + description + "; intercept:" + intercept
            }
        }
    }

    /**
     * Entries are joined with no separator, so {a=1, b=2} prints "data:{a:1b:2}", and an empty map
     * prints "data:{}". Full example: "{code:501; message:Blocked by RASP; intercept:true;
     * data:{}}".
     */
    override fun toString(): String {
        var str = "data:{"
        for ((key, value) in extraData) {
            str += key + ":" + value
        }
        str += "}"
        return "{" + action + "; " + str + "}"
    }

    /**
     * Codes 100–104 describe a CDN rewrite not done or an exception, and 200 and 201 a successful
     * rewrite. All seven constants pass null as intercept, so success is null for each.
     */
    enum class GeckoCdnAction constructor(
        override val code: Int,
        override val description: String,
        private var intercept: Boolean?,
    ) : TorreZaHandleInfo {
        GECKO_CDN_REWRITE_IDC_INVALID(
            100,
            "gecko_cdn_not_rewrite_idc_invalid",
            null,
        ),
        GECKO_CDN_REWRITE_PATH_INVALID(
            101,
            "gecko_cdn_not_rewrite_path_invalid",
            null,
        ),
        GECKO_CDN_REWRITE_URL_EQUAL(
            102,
            "gecko_cdn_not_rewrite_url_equal",
            null,
        ),
        GECKO_CDN_REWRITE_EXCEPTION(
            103,
            "gecko_rewrite_exception",
            null,
        ),
        GECKO_CDN_REWRITE_REQUEST_EXCEPTION(
            104,
            "gecko_rewrite_request_exception",
            null,
        ),
        GECKO_CDN_REWRITE_SUCCESS_WITH_FALLBACK_CONFIG(
            200,
            "gecko_rewrite_success_with_fallback_config",
            null,
        ),
        GECKO_CDN_REWRITE_SUCCESS_WITHOUT_FALLBACK_CONFIG(
            201,
            "gecko_rewrite_success_without_fallback_config",
            null,
        );

        override val success: Boolean?
            get() = intercept

        override fun toString(): String {
            return "code:" + code + "; message:" + description + "; intercept:" + success
        }

        companion object {
            /**
             * Built once from every constant; codes are unique inside this enum, and an unknown
             * code maps to null so that createAction can try its fallback.
             */
            private val codeMap = values().associateBy(GeckoCdnAction::code)

            /**
             * For example, fromCode(102) returns GECKO_CDN_REWRITE_URL_EQUAL, and fromCode(300)
             * returns null.
             */
            infix fun fromCode(code: Int): TorreZaHandleInfo? = codeMap[code]
        }
    }

    /**
     * Has no fromCode, so createAction returns a member of it only through the ACTION_UNKNOWN
     * fallback. Only ACTION_NETWORK_INNER_TEST carries intercept true, and the negative codes
     * cannot collide with the positive codes of the other enums.
     */
    enum class CommonAction constructor(
        override val code: Int,
        override val description: String,
        private var intercept: Boolean?,
    ) : TorreZaHandleInfo {
        ACTION_NETWORK_INNER_TEST(
            99999,
            "network_test_action",
            true,
        ),

        ACTION_DEFAULT(
            -10000,
            "default",
            false,
        ),

        ACTION_UNKNOWN(
            -20000,
            "Unknown Action",
            false,
        ),

        ACTION_NO(
            -30000,
            "No Action",
            false,
        );

        override val success: Boolean?
            get() = intercept

        override fun toString(): String {
            return "code:" + code + "; message:" + description + "; intercept:" + success
        }
    }

    /**
     * Every constant here carries intercept true, so any router code found by fromCode (101–104,
     * 302, 501) reads as success true.
     */
    enum class WebRouterAction constructor(
        override val code: Int,
        override val description: String,
        private var intercept: Boolean?,
    ) : TorreZaHandleInfo {
        WEB_ROUTER_DFID_NULL(
            101,
            "web_router_dataflowId_is_null; For 3rd-party H5, please use CCT/SparkThird to open",
            true,
        ),
        WEB_ROUTER_NEED_USE_CCT(
            102,
            "web_router_uses_CCT_container_to_open_instead",
            true,
        ),
        WEB_ROUTER_SANDBOX_INTERCEPT(
            103,
            "web_router_intercepted_by_sandbox",
            true,
        ),
        WEB_ROUTER_SECLINK_OPEN_DEFAULT_GLOBALLY(
            104,
            "web_router_seclink_open_default_globally",
            true,
        ),

        WEB_ROUTER_SCHEME_MODIFY(
            302,
            "web_router_modify_scheme",
            true,
        ),

        WEB_ROUTER_RASP_BLOCKED(
            501,
            "Blocked by RASP",
            true,
        );

        override val success: Boolean?
            get() = intercept

        override fun toString(): String {
            return "code:" + code + "; message:" + description + "; intercept:" + success
        }

        companion object {
            private val codeMap = values().associateBy(WebRouterAction::code)

            infix fun fromCode(code: Int): TorreZaHandleInfo? = codeMap[code]
        }
    }

    /**
     * JsbAction, JsiAction and JsInjectionAction each hold one constant at 501. Because each enum
     * has its own codeMap, the identifier passed to createAction decides which of them is
     * returned.
     */
    enum class JsbAction constructor(
        override val code: Int,
        override val description: String,
        private var intercept: Boolean?,
    ) : TorreZaHandleInfo {

        JSB_RASP_BLOCKED(
            501,
            "Blocked by RASP",
            true,
        );

        override val success: Boolean?
            get() = intercept

        override fun toString(): String {
            return "code:" + code + "; message:" + description + "; intercept:" + success
        }

        companion object {
            private val codeMap = values().associateBy(JsbAction::code)

            infix fun fromCode(code: Int): TorreZaHandleInfo? = codeMap[code]
        }
    }

    enum class JsiAction constructor(
        override val code: Int,
        override val description: String,
        private var intercept: Boolean?,
    ) : TorreZaHandleInfo {
        JSI_RASP_BLOCKED(
            501,
            "Blocked by RASP",
            true,
        );

        override val success: Boolean?
            get() = intercept

        override fun toString(): String {
            return "code:" + code + "; message:" + description + "; intercept:" + success
        }

        companion object {
            private val codeMap = values().associateBy(JsiAction::code)

            infix fun fromCode(code: Int): TorreZaHandleInfo? = codeMap[code]
        }
    }

    enum class JsInjectionAction constructor(
        override val code: Int,
        override val description: String,
        private var intercept: Boolean?,
    ) : TorreZaHandleInfo {
        JSINJECTION_RASP_BLOCKED(
            501,
            "jsinjection_blocked_by_RASP",
            true,
        );

        override val success: Boolean?
            get() = intercept

        override fun toString(): String {
            return "code:" + code + "; message:" + description + "; intercept:" + success
        }

        companion object {
            private val codeMap = values().associateBy(JsInjectionAction::code)

            infix fun fromCode(code: Int): TorreZaHandleInfo? = codeMap[code]
        }
    }

    /**
     * Codes 101 and 102 also appear in WebRouterAction and GeckoCdnAction and are told apart only
     * by the identifier.
     */
    enum class WebNavigationAction constructor(
        override val code: Int,
        override val description: String,
        private var intercept: Boolean?,
    ) : TorreZaHandleInfo {

        WEB_NAVIGATION_URL_DIFF_BLOCKED(
            101,
            "web navigation url diff",
            true,
        ),

        WEB_NAVIGATION_RAW_WEBVIEW_BLOCKED(
            102,
            "web navigation raw webview blocked",
            true,
        );

        override val success: Boolean?
            get() = intercept

        override fun toString(): String {
            return "code:" + code + "; message:" + description + "; intercept:" + success
        }

        companion object {
            private val codeMap = values().associateBy(WebNavigationAction::code)

            infix fun fromCode(code: Int): TorreZaHandleInfo? = codeMap[code]
        }
    }

}
