package app.startup.config

import com.google.gson.annotations.SerializedName

/**
 * Startup configuration model.
 */
data class StartUpConfig(
    @SerializedName("horae_config")
    val horaeConfig: HoraeConfig = HoraeConfig(),

    @SerializedName("exception_ignore_list")
    val ignoreList: List<ExceptionInfo>? = null,

    @SerializedName("keva_switch")
    val kevaSwitch: Boolean = true,

    @SerializedName("keva_ignore_list")
    val kevaIgnoreList: List<String> = emptyList(),

    @SerializedName("keva_need_back_up_sp")
    val needBackUpSp: Boolean = false,

    @SerializedName("protector_config")
    val protectorConfig: ProtectorCommonConfig = ProtectorCommonConfig(),

    @SerializedName("jato_setting_config")
    val jatoConfig: JatoSettingConfig = JatoSettingConfig(),

    @SerializedName("enable_home_sync_language")
    val enableHomeSyncLanguage: Boolean = true,

    @SerializedName("enable_user_tag_upload_to_npth")
    val enableUserTagUploadToNpth: Boolean = true,

    @SerializedName("enable_webview_preload")
    val enableWebViewPreload: Boolean = false
)
