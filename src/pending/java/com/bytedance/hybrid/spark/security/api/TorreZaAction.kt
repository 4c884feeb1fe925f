/*
 * Wraps an action with extra data and resolves numeric action codes into actions for a named
 * service. getActionByCode picks a per-service enum by matching the identifier against service
 * class simple names, and each enum finds its constant through a map keyed by code. When no
 * constant matches and the caller asks for it, an action is built from the companion's dynamic
 * config, which all callers share and which only takes effect after setDynamicAction. Otherwise
 * the lookup ends at ACTION_UNKNOWN, so a result is always returned.
 */
package com.bytedance.hybrid.spark.security.api

import com.bytedance.hybrid.spark.security.api.protocols.TorreZaGeckoCDNWriteService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaJSBService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaJSIService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaJSInjectionService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaWebNavigationService
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaWebRouterService
import jm.DynamicActionConfig
import jm.TooltipBundle

// Service Action
class TorreZaAction(
    private val action: TooltipBundle,
    private val extraData: Map<String, Any> = mutableMapOf<String, Any>()
) {
    fun getAction(): TooltipBundle {
        return action
    }

    fun getExtraData(): Map<String, Any> {
        return extraData
    }

    /**
     * Pairs are appended with no separator between them, so extra data {a=1, b=2} prints as
     * data:{a:1b:2} after the action's own string.
     */
    override fun toString(): String {
        var ret = "data:{"
        for (item in extraData) {
            ret = ret + item.key + ":" + item.value
        }
        ret = "$ret}"
        return "{$action; $ret}"
    }

    companion object {
        /**
         * Held in the companion, so one value is shared by every caller of getActionByCode; it
         * stays null until setDynamicAction is called, and passing null clears it again.
         */
        private var dynamicAction: DynamicActionConfig? = null
        // Action built from the dynamic config when no built-in action matches the code
        private class DynamicAction(override val code: Int, private val message: String?, override val intercept: Boolean?)
            : TooltipBundle {
            override val description: String
                get() = message ?: ""

            override fun toString(): String{
                return "code:$code; message:$description; intercept:$intercept"
            }
        }
        fun getDynamicAction() = dynamicAction
        fun setDynamicAction(b: DynamicActionConfig ?) {
            dynamicAction = b
        }
        /**
         * Built-in enums win over the dynamic config: for the JSB service's simple name and code
         * 501 the result is JSB_RASP_BLOCKED whatever the config holds, while code 999 gives a
         * DynamicAction only if useDynamicAction is true and the config has an entry for that
         * identifier and code, and ACTION_UNKNOWN otherwise.
         */
        fun getActionByCode(identifier: String, code: Int, useDynamicAction: Boolean = false): TooltipBundle {
            // Null when no config is set or it has nothing for this identifier; it is read before
            // the built-in lookup but used only on the dynamic path.
            val rulePartData = TorreZaAction.getDynamicAction()?.value?.get(identifier)
            val ret: TooltipBundle? =
                    when(identifier) {
                        TorreZaGeckoCDNWriteService::class.java.simpleName -> {
                            GeckoCdnRewriteActions.fromCode(code)
                        }
                        TorreZaWebRouterService::class.java.simpleName -> {
                            WebRouterActions.fromCode(code)
                        }
                        TorreZaJSBService::class.java.simpleName -> {
                            JSBActions.fromCode(code)
                        }
                        TorreZaJSIService::class.java.simpleName -> {
                            JSIActions.fromCode(code)
                        }
                        TorreZaJSInjectionService::class.java.simpleName -> {
                            JSInjectionActions.fromCode(code)
                        }
                        TorreZaWebNavigationService::class.java.simpleName -> {
                            WebNavigationActions.fromCode(code)
                        }
                        else -> {
                            null
                        }
                    }
                    ?: if (useDynamicAction) {
                        // Index 0 of the entry is taken as the message and index 1 as the
                        // intercept flag; a value of any other type becomes null instead of
                        // failing the cast.
                        rulePartData?.get(code)?.let {
                            DynamicAction(
                                code,
                                it[0] as? String,
                                it[1] as? Boolean
                            )
                        }
                    } else null
            // ACTION_UNKNOWN (code -20000, intercept false) keeps the return type non-null, so an
            // unresolved code yields intercept false.
            return ret ?: GeneralActions.ACTION_UNKNOWN
        }
    }

    /**
     * No code lookup exists here; getActionByCode returns only ACTION_UNKNOWN from this set, and
     * the negative codes stay apart from the positive service codes.
     */
    enum class GeneralActions (override val code: Int, override val description: String, override val intercept: Boolean?) : TooltipBundle  {
        ACTION_NETWORK_INNER_TEST(99999, "network_test_action", true),
        ACTION_DEFAULT(-10000, "default", false),
        ACTION_UNKNOWN(-20000, "Unknown Action", false),
        ACTION_NO(-30000, "No Action", false);
        override fun toString(): String{
            return "code:$code; message:$description; intercept:$intercept"
        }
    }

    /**
     * Code 501 recurs in JSIActions, JSInjectionActions and WebRouterActions, so a code means
     * something only together with the service identifier that chose the enum.
     */
    enum class JSBActions (override val code: Int, override val description: String, override val intercept: Boolean?) : TooltipBundle  {
        JSB_RASP_BLOCKED(501, "Blocked by RASP", true);
        override fun toString(): String{
            return "code:$code; message:$description; intercept:$intercept"
        }
        companion object{
            /**
             * Codes are unique within this enum, so associateBy keeps every constant; adding a
             * duplicate code would let the later constant replace the earlier one in the map.
             */
            private val codeMap: Map<Int, TooltipBundle> = JSBActions.values().associateBy { it.code }
            fun fromCode(value: Int): TooltipBundle? = codeMap[value]
        }
    }

    enum class JSIActions (override val code: Int, override val description: String, override val intercept: Boolean?) : TooltipBundle  {
        JSI_RASP_BLOCKED(501, "Blocked by RASP", true);
        override fun toString(): String{
            return "code:$code; message:$description; intercept:$intercept"
        }
        companion object{
            private val codeMap: Map<Int, TooltipBundle> = JSIActions.values().associateBy { it.code }
            fun fromCode(value: Int): TooltipBundle? = codeMap[value]
        }
    }

    /**
     * Codes 101 and 102 also exist in WebRouterActions with other meanings.
     */
    enum class WebNavigationActions (override val code: Int, override val description: String, override val intercept: Boolean?) : TooltipBundle  {
        WEB_NAVIGATION_URL_DIFF_BLOCKED(101, "web navigation url diff", true),
        WEB_NAVIGATION_RAW_WEBVIEW_BLOCKED(102, "web navigation raw webview blocked", true);

        override fun toString(): String{
            return "code:$code; message:$description; intercept:$intercept"
        }
        companion object{
            private val codeMap: Map<Int, TooltipBundle> = WebNavigationActions.values().associateBy { it.code }
            fun fromCode(value: Int): TooltipBundle? = codeMap[value]
        }
    }

    enum class JSInjectionActions (override val code: Int, override val description: String, override val intercept: Boolean?) : TooltipBundle  {
        JSINJECTION_RASP_BLOCKED(501, "jsinjection_blocked_by_RASP", true);
        override fun toString(): String{
            return "code:$code; message:$description; intercept:$intercept"
        }
        companion object{
            private val codeMap: Map<Int, TooltipBundle> = JSInjectionActions.values().associateBy { it.code }
            fun fromCode(value: Int): TooltipBundle? = codeMap[value]
        }
    }

    /**
     * Every constant here sets intercept to true.
     */
    enum class WebRouterActions (override val code: Int, override val description: String, override val intercept: Boolean?) : TooltipBundle  {
        WEB_ROUTER_DFID_NULL(101, "web_router_dataflowId_is_null; For 3rd-party H5, please use CCT/SparkThird to open", true),
        WEB_ROUTER_NEED_USE_CCT(102, "web_router_uses_CCT_container_to_open_instead", true),
        WEB_ROUTER_SANDBOX_INTERCEPT(103, "web_router_intercepted_by_sandbox", true),
        WEB_ROUTER_SECLINK_OPEN_DEFAULT_GLOBALLY(104, "web_router_seclink_open_default_globally", true),
        WEB_ROUTER_SCHEME_MODIFY(302, "web_router_modify_scheme", true),
        WEB_ROUTER_RASP_BLOCKED(501, "Blocked by RASP", true);
        override fun toString(): String{
            return "code:$code; message:$description; intercept:$intercept"
        }
        companion object{
            private val codeMap: Map<Int, TooltipBundle> = WebRouterActions.values().associateBy { it.code }
            fun fromCode(value: Int): TooltipBundle? = codeMap[value]
        }
    }

    /**
     * Every constant leaves intercept null, so these report a rewrite outcome, 1xx when no rewrite
     * happened or an exception occurred and 2xx on success, without an intercept decision.
     */
    enum class GeckoCdnRewriteActions (override val code: Int, override val description: String, override val intercept: Boolean?) : TooltipBundle  {
        GECKO_CDN_REWRITE_IDC_INVALID(100, "gecko_cdn_not_rewrite_idc_invalid", null),
        GECKO_CDN_REWRITE_PATH_INVALID(101, "gecko_cdn_not_rewrite_path_invalid", null),
        GECKO_CDN_REWRITE_URL_EQUAL(102, "gecko_cdn_not_rewrite_url_equal", null),
        GECKO_CDN_REWRITE_EXCEPTION(103, "gecko_rewrite_exception", null),
        GECKO_CDN_REWRITE_REQUEST_EXCEPTION(104, "gecko_rewrite_request_exception", null),
        GECKO_CDN_REWRITE_SUCCESS_WITH_FALLBACK_CONFIG(200, "gecko_rewrite_success_with_fallback_config", null),
        GECKO_CDN_REWRITE_SUCCESS_WITHOUT_FALLBACK_CONFIG(201, "gecko_rewrite_success_without_fallback_config", null);
        override fun toString(): String{
            return "code:$code; message:$description; intercept:$intercept"
        }
        companion object{
            private val codeMap: Map<Int, TooltipBundle> = GeckoCdnRewriteActions.values().associateBy { it.code }
            fun fromCode(value: Int): TooltipBundle? = codeMap[value]
        }
    }
}
