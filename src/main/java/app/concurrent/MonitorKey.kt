/*
 * Pairs each monitoring constant with a string key that is its own name in lower case.
 */
package app.concurrent

enum class MonitorKey(val key: String) {
    /**
     * The I18N keys form two matching groups, one plain and one with ASYNC in the name, each
     * covering from, latest, status and lang.
     */
    I18N_LOAD_FROM("i18n_load_from"),
    I18N_IS_LATEST("i18n_is_latest"),
    I18N_LOAD_STATUS("i18n_load_status"),
    I18N_LOAD_LANG("i18n_load_lang"),
    I18N_LOAD_ASYNC_FROM("i18n_load_async_from"),
    I18N_IS_ASYNC_LATEST("i18n_is_async_latest"),
    I18N_LOAD_ASYNC_STATUS("i18n_load_async_status"),
    I18N_LOAD_ASYNC_LANG("i18n_load_async_lang"),
    /**
     * The SLSR keys cover protocol versions, modes, an error message, hydrate details, durations
     * and receive stages.
     */
    SLSR_SPARK_PROTOCOL_VERSION("slsr_spark_protocol_version"),
    SLSR_LYNX_SSR_PROTOCOL_VERSION("slsr_lynx_ssr_protocol_version"),
    SLSR_SERVER_MODE("slsr_server_mode"),
    SLSR_RENDER_MODE("slsr_render_mode"),
    SLSR_RENDER_ERR_MSG("slsr_render_err_msg"),
    SLSR_HYDRATE_URL("slsr_hydrate_url"),
    SLSR_HYDRATE_FROM("slsr_hydrate_from"),
    SLSR_SERVER_DUR("slsr_server_dur"),
    SLSR_SERVER_MID_DUR("slsr_server_mid_dur"),
    SLSR_SSR_RENDER_DUR("slsr_ssr_render_dur"),
    SLSR_SSR_PREFETCH_DUR("slsr_ssr_prefetch_dur"),
    SLSR_RECEIVE_HEADER("slsr_receive_header"),
    SLSR_RECEIVE_RESULT("slsr_receive_result"),
    SLSR_RECEIVE_OTHERS("slsr_receive_others"),
}
