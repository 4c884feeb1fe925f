/*
 * Declares a service contract for common request parameters: a setup call, a method that takes a
 * URL string and two flags and returns a String, and a method that returns the parameters as a
 * string-to-string map. The companion holds the parameter key names as string constants.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.service

interface ICommonParamsService {
    fun init()

    /**
     * isGlobal defaults to false, so a call that passes only url and useEncode is treated as
     * non-global.
     */
    fun addCommonParams(url: String, useEncode: Boolean, isGlobal: Boolean = false): String

    fun getCommonParams(isDynamic: Boolean = false): Map<String, String>

    /**
     * These are const vals, so their values are inlined into callers at compile time.
     */
    companion object {
        const val PARAM_SYS_LANGUAGE = "sys_language"
        const val PARAM_LANGUAGE = "language"
        const val PARAM_MCC_MNC = "mcc_mnc"
        const val PARAM_SYS_REGION = "sys_region"
        const val PARAM_REGION = "region"
        const val PARAM_UUID = "uuid"
        const val PARAM_SCREEN_WIDTH = "screen_width"
        const val PARAM_VERSION = "version"
        const val PARAM_GLOBAL_SELLER_ID = "global_seller_id"
        const val PARAM_GAID = "gaid"
        const val PARAM_CARRIER_REGION = "carrier_region"
        const val PARAM_TIMEZONE_OFFSET = "timezone_offset"
        const val PARAM_TIMEZONE_NAME = "timezone_name"
        const val PARAM_SELLER_ID = "seller_id"
        const val PARAM_REGION_CODE = "region_code"
        const val PARAMS_SYS_TIMEZONE = "sys_timezone"
        const val PARAM_LOCALE = "locale"
        const val PARAM_SHOP_REGION = "shop_region"
        const val PARAM_PIGEON_BIZ = "PIGEON_BIZ_TYPE"
        const val PARAM_IS_SUB_ACCOUNT = "is_sub_account"
        const val PARAM_OEC_SELLER_ID = "oec_seller_id"
        const val PARAM_SELLER_STATUS = "seller_status"
    }
}
