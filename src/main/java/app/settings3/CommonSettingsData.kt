/*
 * Holds shop-name length limits, feature switches and tables that map locales to date formats for
 * common settings; SerializedName gives each field's JSON name. The two nested maps form a chain.
 * localTimeRegionLanMap turns a region code and a locale tag into a format key, and
 * localTimeFormatMap turns that key into a table of named date-time patterns. Both tables default
 * to JSON embedded in the file, parsed with the shared default Gson. If parsing yields null, the
 * table falls back to an empty map.
 */
package app.settings3

import com.google.gson.reflect.TypeToken
import json.GsonProvider
import json.fromJsonOrNull
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and each omitted
 * value takes its default. Default expressions run again on each construction that relies on them,
 * so each such construction re-parses the embedded JSON. Example: region "TH" with tag "th-TH"
 * gives key "th", whose "LT" entry is "H:mm"; region "US" with "en" gives key "en", whose "L"
 * entry is "MM/dd/yyyy". In the patterns, text in single quotes is literal. Unlike the other
 * switches, disableAccountV2 defaults to null, so it can tell an unset value from false.
 */
data class CommonSettingsData(
    @SerializedName("shop_name_max_length")
    val shopNameMaxLength: Int = 120,
    @SerializedName("organization_account_shop_name_max_length")
    val organizationAccountShopNameMaxLength: Int = 30,
    @SerializedName("local_time_region_lan_map")
    val localTimeRegionLanMap: Map<String, Map<String, String>> = GsonProvider.getDefaultGson().fromJsonOrNull(
    """
        {
            "ID":{
                "id-ID":"id",
                "en":"en-gb"
            },
            "TH":{
                "th-TH":"th",
                "en":"en-gb"
            },
            "MY":{
                "ms-MY":"ms",
                "en":"en-gb"
            },
            "VN":{
                "vi-VN":"vi",
                "en":"en-gb"
            },
            "PH":{
                "en":"en"
            },
            "SG":{
                "en":"en-sg"
            },
            "GB":{
                "en":"en-gb"
            },
            "US":{
                "en":"en"
            },
            "CB":{
                "en":"en-gb",
                "zh-cn":"zh-cn"
            },
            "ES":{
                "es":"es",
                "en":"en-gb"
            },
            "FR":{
                "fr":"eu",
                "en":"en-gb",
                "en-GB": "en-gb"
            },
            "DE":{
                "de-DE":"eu",
                "en":"en-gb",
                "en-GB": "en-gb"
            },
            "IT":{
                "it-IT":"eu",
                "en":"en-gb",
                "en-GB": "en-gb"
            },
            "BR":{
                "pt-BR":"pt-br",
                "en":"en-gb"
            },
            "IE":{
                "en":"en-gb"
            }
        }
    """.trimIndent(),
        object : TypeToken<Map<String, Map<String, String>>>() {}.type
    ) ?: mapOf(),
    @SerializedName("local_time_format_map")
    val localTimeFormatMap: Map<String, Map<String, String>> = GsonProvider.getDefaultGson().fromJsonOrNull(
    """
        {
            "id":{
                "LT":"HH:mm",
                "LTS":"HH:mm:ss",
                "L":"dd/MM/yyyy",
                "LL":"d MMMM yyyy",
                "LLL":"d MMMM yyyy 'pukul' HH:mm",
                "LLLL":"EEEE, d, MMMM yyyy 'pukul' HH:mm",
                "l":"dd/MM/yyyy",
                "ll":"d MMMM yyyy",
                "lll":"d MMMM yyyy 'pukul' HH:mm",
                "llll":"EEEE, d MMMM yyyy 'pukul' HH:mm"
            },
            "en-gb":{
                "LT":"HH:mm",
                "LTS":"HH:mm:ss",
                "L":"dd/MM/yyyy",
                "LL":"d MMMM yyyy",
                "LLL":"d MMMM yyyy HH:mm",
                "LLLL":"EEEE, d, MMMM yyyy HH:mm",
                "l":"dd/MM/yyyy",
                "ll":"d MMMM yyyy",
                "lll":"d MMMM yyyy HH:mm",
                "llll":"EEEE, d MMMM yyyy HH:mm"
            },
            "th":{
                "LT":"H:mm",
                "LTS":"H:mm:ss",
                "L":"dd/MM/yyyy",
                "LL":"d MMMM yyyy",
                "LLL":"d MMMM yyyy เวลา H:mm",
                "LLLL":"วันEEEEที่ d MMMM yyyy เวลา H:mm",
                "l":"dd/MM/yyyy",
                "ll":"d MMMM yyyy",
                "lll":"d MMMM yyyy เวลา H:mm",
                "llll":"วันEEEEที่ d MMMM yyyy เวลา H:mm"
            },
            "ms":{
                "LT":"HH:mm",
                "LTS":"HH:mm:ss",
                "L":"dd/MM/yyyy",
                "LL":"d MMMM yyyy",
                "LLL":"d MMMM yyyy HH:mm",
                "LLLL":"EEEE, d, MMMM yyyy HH:mm",
                "l":"dd/MM/yyyy",
                "ll":"d MMMM yyyy",
                "lll":"d MMMM yyyy HH:mm",
                "llll":"EEEE, d MMMM yyyy HH:mm"
            },
            "vi":{
                "LT":"HH:mm",
                "LTS":"HH:mm:ss",
                "L":"dd/MM/yyyy",
                "LL":"d MMMM 'năm' yyyy",
                "LLL":"d MMMM 'năm' yyyy HH:mm",
                "LLLL":"EEEE, d, MMMM 'năm' yyyy HH:mm",
                "l":"dd/M/yyyy",
                "ll":"d MMM yyyy",
                "lll":"d MMM yyyy HH:mm",
                "llll":"EEE, d MMM yyyy HH:mm"
            },
            "en":{
                "LT":"h:mm a",
                "LTS":"h:mm:ss a",
                "L":"MM/dd/yyyy",
                "LL":"MMMM d, yyyy",
                "LLL":"MMMM d, yyyy h:mm a",
                "LLLL":"EEEE, MMMM d, yyyy h:mm a",
                "l":"M/d/yyyy",
                "ll":"MMM d, yyyy",
                "lll":"MMM d, yyyy h:mm a",
                "llll":"EEE, MMM d, yyyy h:mm a"
            },
            "en-sg":{
                "LT":"HH:mm",
                "LTS":"HH:mm:ss",
                "L":"dd/MM/yyyy",
                "LL":"d MMMM yyyy",
                "LLL":"d MMMM yyyy HH:mm",
                "LLLL":"EEEE, d, MMMM yyyy HH:mm",
                "l":"dd/MM/yyyy",
                "ll":"d MMMM yyyy",
                "lll":"d MMMM yyyy HH:mm",
                "llll":"EEEE, d MMMM yyyy HH:mm"
            },
            "es":{
                "LT":"H:mm",
                "LTS":"H:mm:ss",
                "L":"dd/MM/yyyy",
                "LL":"d 'de' MMMM 'de' yyyy",
                "LLL":"d 'de' MMMM 'de' yyyy H:mm",
                "LLLL":"EEEE, d 'de' MMMM 'de' yyyy H:mm",
                "l":"dd/MM/yyyy",
                "ll":"d 'de' MMMM 'de' yyyy",
                "lll":"d 'de' MMMM 'de' yyyy H:mm",
                "llll":"EEEE, d 'de' MMMM 'de' yyyy H:mm"
            },
            "pt-br":{
                "LT":"HH:mm",
                "LTS":"HH:mm:ss",
                "L":"dd/MM/yyyy",
                "LL":"d 'de' MMMM 'de' yyyy",
                "LLL":"d 'de' MMMM 'de' yyyy 'às' HH:mm",
                "LLLL":"EEEE, d 'de' MMMM 'de' yyyy 'às' HH:mm",
                "l":"dd/MM/yyyy",
                "ll":"d 'de' MMMM 'de' yyyy",
                "lll":"d 'de' MMMM 'de' yyyy 'às' HH:mm",
                "llll":"EEEE, d 'de' MMMM 'de' yyyy 'às' HH:mm"
           }
        }
    """.trimIndent(),
        object : TypeToken<Map<String, Map<String, String>>>() {}.type
    ) ?: mapOf(),
    @SerializedName("enable_new_home_exception_logic")
    val enableNewHomeExceptionLogic: Boolean = true,
    @SerializedName("enable_dynamic_update_app_info")
    val enableDynamicUpdateAppInfo: Boolean = true,
    @SerializedName("disable_account_v2")
    val disableAccountV2: Boolean? = null,
    @SerializedName("is_exp_user")
    val isExpUser: Boolean = false,
)
