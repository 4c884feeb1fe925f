/*
 * Holds BCM settings that Gson reads from JSON, matching fields by their SerializedName keys
 * rather than their property names. Scalar switches sit beside nested objects such as
 * SwitchConfig, EventLogConfig, UnknownPageMonitor and VirtualNodeConfig, which the same parse
 * fills, so one call builds the whole tree. Every var has a private setter, so other code can only
 * read these fields, while Gson writes them directly. The three functions at the end return fields
 * under other names.
 */
package app.settings

import com.google.gson.annotations.SerializedName

/**
 * Settings model filled from JSON by the com.google.gson.annotations.SerializedName keys; each initializer is the value
 * kept when its key is absent from the payload.
 */
class BcmConfig {

    /**
     * Int switches like this one need a JSON number, and the Boolean ones need true or false; a
     * mismatched JSON type makes Gson's parse fail.
     */
    @SerializedName("enable_bcm_report")
    var enableBcmReport: Int = 0
        private set

    @SerializedName("enable_add_from_unknown_to_btm_chain")
    var enableAddFromUnknownToBtmChain: Boolean = false
        private set

    /**
     * Gson matches keys case-sensitively, so only aLog in exactly this case fills this field.
     */
    @SerializedName("aLog")
    var alog: Int = 0
        private set

    /**
     * enableParamsCheck() returns this value unchanged.
     */
    @SerializedName("bcm_check_switch")
    var bcmCheckSwitch: Boolean = false
        private set

    @SerializedName("bcm_check_pop_dialog_switch")
    var bcmCheckPopDialogSwitch: Boolean = false
        private set

    @SerializedName("unknown_dialog_frag_switch")
    var unknownDialogFragSwitch: Int = 0
        private set

    /**
     * stackTraceLevel() returns this value; the default 0 is not positive, so no stack length
     * applies unless the payload sets one.
     */
    @SerializedName("alog_bcm_stack_max_length")
    var alogBcmStackMaxLength: Int = 0
        private set

    @SerializedName("upload_alog_switch")
    var uploadAlogSwitch: Int = 0
        private set

    @SerializedName("check_event_switch")
    var checkEventSwitch: Int = 0
        private set

    @SerializedName("buffer_timeout")
    val bufferTimeout = 5 * 1000L

    @SerializedName("fe_switch_high_version")
    var feSwitchHighVersion = true // fe_switch_high_version
        private set

    /**
     * ruleConfig() returns this object; the initializer runs per instance, so each BcmConfig
     * starts with its own RendaVex.
     */
    @SerializedName("bcm_check_v2")
    var bcmCheckV2 = RendaVex()
        private set

    @SerializedName("load_bcm_params_switch")
    var loadBcmParamsSwitch = true // load_bcm_params_switch
        private set

    @SerializedName("show_id_chain_switch")
    var showIdChainSwitch: Int = 2
        private set

    @SerializedName("instance_id_switch")
    var instanceIdSwitch: Int = 3
        private set

    @SerializedName("enter_page_wait_start_node")
    var enterPageWaitStartNode = true // enter_page_wait_start_node
        private set

    @SerializedName("reissued_enter_page_when_page_show")
    var reissuedEnterPageWhenPageShow = true // reissued_enter_page_when_page_show
        private set

    @SerializedName("unknown_switch")
    var unknownSwitch: Int = 1
        private set

    @SerializedName("last_btmId_switch")
    var lastBtmIdSwitch: Int = 1
        private set

    /**
     * Any JSON list replaces this empty default whole; Gson builds a new list instead of adding to
     * this one.
     */
    @SerializedName("upload_alog_errCode_list")
    var uploadAlogErrCodeList: MutableList<Int> = mutableListOf()
        private set

    /**
     * 5 * 60L evaluates to 300, which is five minutes if read as the seconds the key names.
     */
    @SerializedName("upload_alog_gap_seconds")
    var uploadAlogGapSeconds = 5 * 60L
        private set

    @SerializedName("upload_times_per_err")
    var uploadTimesPerErr = 5
        private set

    /**
     * The schema_path key holds a SwitchConfig, so its payload object is read with SwitchConfig's
     * own keys and defaults.
     */
    @SerializedName("schema_path")
    var schemaPath = SwitchConfig()
        private set

    @SerializedName("page_need_check_previous_unknown")
    var pageNeedCheckPreviousUnknown: List<String> = listOf()
        private set

    @SerializedName("prefix_need_check_unknown")
    var prefixNeedCheckUnknown: List<String> = listOf()
        private set

    @SerializedName("pre_cd_non_null")
    var preCdNonNull: List<PagePreRule> = listOf()
        private set

    @SerializedName("incorrect_btm_pre")
    var incorrectBtmPre: List<PagePreRule> = listOf()
        private set

    /**
     * 2000L is two seconds if read as the milliseconds the key names.
     */
    @SerializedName("errcode_2015_timemillis")
    var errcode2015Timemillis = 2000L
        private set

    @SerializedName("remove_enter_page")
    var removeEnterPage: Int = 1
        private set

    @SerializedName("bcm_biz_key_allowlist")
    var bcmBizKeyAllowlist = CleanupConfig()
        private set

    @SerializedName("token_repeat_use")
    var tokenRepeatUse: Int = 1
        private set

    @SerializedName("bcm_chain_in_logger")
    var bcmChainInLogger = BtmPageConfig()
        private set

    @SerializedName("btm_list_in_logger")
    var btmListInLogger = BtmSwitchConfig()
        private set

    @SerializedName("push_into_link")
    var pushIntoLink: Int = 1
        private set

    /**
     * The three default entries stay only while the key is absent; any JSON list, even an empty
     * one, replaces all of them.
     */
    @SerializedName("bst_group_type_check_pages")
    var bstGroupTypeCheckPages: List<String> = listOf("a1.b8094.c0.d0", "a1.b5267.c0.d0", "a1.b7411.c0.d0")
        private set

    @SerializedName("update_bst_group_type_check")
    var updateBstGroupTypeCheck: Int = 1
        private set

    @SerializedName("btm_quality")
    var btmQuality = ErrorCodeConfig()
        private set

    @SerializedName("add_token_in_chain")
    var addTokenInChain: Int = 1
        private set

    /**
     * With the key absent, the default EventLogConfig has switch 0, no event_config entries, an
     * empty event_list and mode 0.
     */
    @SerializedName("logger_backup_add_btm")
    var loggerBackupAddBtm = EventLogConfig()
        private set

    /**
     * With the key absent, the default monitor is enabled with a threshold of 10.
     */
    @SerializedName("unknown_page_monitor")
    var unknownPageMonitor = UnknownPageMonitor()
        private set

    @SerializedName("show_unknown_page_scheme")
    var showUnknownPageScheme: Int = 1
        private set

    @SerializedName("debug_tool")
    var debugTool = NetworkConfig()
        private set

    @SerializedName("remove_page_id")
    var removePageId = 1
        private set

    @SerializedName("new_btm_show_id")
    var newBtmShowId = 1
        private set

    @SerializedName("btm_page_show")
    var btmPageShow = HighVersionConfig()
        private set

    @SerializedName("enable_set_pre_when_repeat")
    var enableSetPreWhenRepeat = 1
        private set

    /**
     * With the key absent, the default VirtualNodeConfig has its switch set to true, empty lists
     * and its own backup_v string.
     */
    @SerializedName("virtual_node")
    var virtualNode = VirtualNodeConfig()
        private set

    @SerializedName("standard_chain_length")
    var standardChainLength = 20
        private set

    @SerializedName("append_btm_page_params")
    var appendBtmPageParams = true
        private set

    @SerializedName("offline_entrance_info_config")
    var offlineEntranceInfoConfig = OfflineConfig()
        private set

    @SerializedName("broken_link_btm_list")
    var brokenLinkBtmList = listOf<String>()
        private set

    @SerializedName("add_debug_to_bcm_chain")
    var addDebugToBcmChain = 1
        private set

    @SerializedName("add_debug_to_event")
    var addDebugToEvent = 1
        private set

    /** 1: a BCM chain node leaves out the page's full btm and keeps only its four segments. */
    @SerializedName("omit_chain_btm")
    var omitChainBtm = 0
        private set

    /** 1: a BCM chain node tells whether it is the first page and where its page was recovered from. */
    @SerializedName("chain_optimize")
    var chainOptimize = 0
        private set

    /** The params check switch in call form. */
    fun enableParamsCheck(): Boolean = bcmCheckSwitch

    /** Positive: a BCM setter logs its caller's stack, cut to this length. */
    fun stackTraceLevel(): Int = alogBcmStackMaxLength

    /** The params-rule config (bcm_check_v2): its switch, and mode 1 for rules from the offline package. */
    fun ruleConfig(): RendaVex = bcmCheckV2
}
