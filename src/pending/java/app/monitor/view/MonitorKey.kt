/*
 * Enumerates the string keys under which page, container, view and engine monitoring attributes
 * are stored. Each constant carries its key text and returns it through KeyHolder.keyName, so
 * storage uses that text rather than the constant's name.
 */
package app.monitor.view

import monitordata.KeyHolder

/**
 * 用于存储监控数据的 key
 */
enum class MonitorKey(val key: String) : KeyHolder {
    /**
     * PageState stamps PAGE_CREATE with a millisecond time when it builds its MonitorData, and
     * passes PAGE_EXIT to report() when the page exits.
     */
    PAGE_CREATE("page_create"),
    PAGE_EXIT("page_exit"),
    SESSION_ID("session_id"),
    SDK_VERSION("sdk_version"),
    APP_ID("app_id"),
    APP_CHANNEL("app_channel"),
    APP_VERSION_CODE("app_version_code"),
    APP_UPDATE_VERSION_CODE("app_update_version_code"),
    OS(""),
    OS_VERSION("os_version"),
    JSSDK_IS_INJECTED("jssdk_is_injected"),
    VAID("vaid"),
    SAMPLE_RATIO("__st_sample_ratio"),
    SAMPLE_ID("__st_sample_id"),

    SPARK_URL("spark_url"),
    SPARK_SCHEMA("spark_schema"),
    SPARK_START("spark_start"),
    PAGE_OID(""),
    PAGE_PID_FROM_APP("page_pid_from_app"),
    PAGE_SCHEMA_PARAM_BDHM_PID("page_schema_param_bdhm_pid"),
    PAGE_BID_FROM_NATIVE("page_bid_from_native"),
    PAGE_BID_FROM_APP("page_bid_from_app"),
    SPARK_SCHEMA_PARAM_BDHM_BID("spark_schema_param_bdhm_bid"),
    SPARK_CONTAINER_TYPE("spark_container_type"),
    SPARK_CONTAINER_NAME("spark_container_name"),
    SPARK_CONTAINER_ID("spark_container_id"),

    VIEW_ENGINE_VER("view_engine_ver"),
    /**
     * PageState.setReused writes this key with a Boolean value, false included.
     */
    VIEW_IS_REUSED("view_is_reused"),
    VIEW_IS_ATTACHED_TO_WINDOW("view_is_attached_to_window"),
    VIEW_IS_DISPLAYED("view_is_displayed"),
    VIEW_IS_PAGE_STARTED("view_is_page_started"),
    VIEW_IS_FIRST_PAGE_VISIT("view_is_first_page_visit"),
    VIEW_IS_ATTACHED_ON_PAGE_STARTED("view_is_attached_on_page_started"),
    VIEW_IS_VISIBLE_ON_PAGE_STARTED("view_is_visible_on_page_started"),
    VIEW_NATIVE_IMPL_NAME("view_native_impl_name"),

    // LYNX
    LYNX_LAST_URL("lynx_last_url"),
    LYNX_IS_FIRST_LOAD("lynx_is_first_load"),

    // WEB
    VIEW_ENGINE_TYPE("view_engine_type"),
    VIEW_IS_TTWEB(""),
    WEB_CORE_TYPE("web_core_type"),
    WEB_LAST_URL("web_last_url"),
    WEB_IS_FIRST_LOAD("web_is_first_load");

    /**
     * Returns the constructor-supplied text, so for example PAGE_CREATE is stored as
     * "page_create".
     */
    override fun keyName(): String {
        return key
    }
}
