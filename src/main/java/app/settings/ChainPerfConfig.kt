/*
 * Holds performance settings that Gson reads from JSON: Int switches, map and queue sizes, sleep
 * times and two lists, each keeping its default when its key is absent.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class ChainPerfConfig {

    @SerializedName("optimize_create_node")
    var optimizeCreateNode = 0
        private set

    @SerializedName("same_unit_params")
    var sameUnitParams = 0
        private set

    @SerializedName("remove_needless_event_key")
    var removeNeedlessEventKey = 0
        private set

    @SerializedName("disable_jump_queue")
    var disableJumpQueue = 0
        private set
    
    @SerializedName("enable_btm_page_show_opt")
    var enableBtmPageShowOpt = 1
        private set

    @SerializedName("chain_map_size")
    var chainMapSize = 20000
        private set

    @SerializedName("event_map_size")
    var eventMapSize = 20000
        private set

    @SerializedName("bcm_map_size")
    var bcmMapSize = 10000
        private set

    @SerializedName("duration_map_size")
    var durationMapSize = 10000
        private set

    @SerializedName("low_memory")
    var lowMemory = 1
        private set

    @SerializedName("alog_thread_version")
    var alogThreadVersion = 2
        private set

    /**
     * 5000L is five seconds if read as the milliseconds the key names; the next field defaults to
     * twice that.
     */
    @SerializedName("alog_sleep_timemillis")
    var alogSleepTimemillis = 5000L
        private set

    /**
     * The JSON key differs from the property name: Gson reads
     * event_check_sleep_alog_sleep_timemillis, so renaming the property alone changes nothing in
     * the payload.
     */
    @SerializedName("event_check_sleep_alog_sleep_timemillis")
    var eventCheckSleepTimemillis = 10000L
        private set

    @SerializedName("event_queue_capacity")
    var eventQueueCapacity = 3000
        private set

    @SerializedName("enable_recovery_alog")
    var enableRecoveryAlog = 1
        private set

    @SerializedName("weak_fragment_view_map")
    var weakFragmentViewMap = 1
        private set

    @SerializedName("unit_buffer_btm")
    var unitBufferBtm = 1
        private set

    @SerializedName("enable_event_btm_map")
    var enableEventBtmMap = 1
        private set

    @SerializedName("opt_tab")
    var optTab = 1
        private set
    
    /**
     * The type is nullable: an absent key leaves an empty list, but an explicit JSON null stores
     * null, so readers must handle both.
     */
    @SerializedName("generate_show_id_by_empty_host")
    var generateShowIdByEmptyHost: List<String>? = emptyList()
        private set
    
    @SerializedName("err_close_list")
    var errCloseList: List<Int> = emptyList()
        private set
}
