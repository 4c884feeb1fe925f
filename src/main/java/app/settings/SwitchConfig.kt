/*
 * Holds the switches read under schema_path in BcmConfig: mostly Int flags defaulting to 1, plus a
 * block list.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class SwitchConfig {
    
    @SerializedName("report_router_app_log")
    var reportRouterAppLog = 0
        private set

    /**
     * The JSON key is switch, not the property name enabled.
     */
    @SerializedName("switch")
    var enabled: Int = 1
        private set

    /**
     * An absent key leaves an empty list.
     */
    @SerializedName("block_list")
    var blockList: List<String> = emptyList()
        private set


    @SerializedName("update_btm_page_enabled")
    var updateBtmPageEnabled: Int = 1
        private set

    @SerializedName("call_v2_api")
    var callV2Api = 1
        private set

    @SerializedName("enable_jsb_create_source_btm_token")
    var enableJsbCreateSourceBtmToken = 1
        private set
    
    @SerializedName("use_on_attach_view_cb")
    var useOnAttachViewCb = 1
        private set

    @SerializedName("call_v2_api_mall")
    var callV2ApiMall = 1
        private set
}
