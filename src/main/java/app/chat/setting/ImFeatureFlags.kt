package app.chat.setting

import app.chat.ChatTagType
import app.registry.ServiceRegistry
import com.bytedance.keva.Keva
import pigeon.service.PigeonInfoService as IPigeonInfoService

object ImFeatureFlags {

    private const val KEY_HIGHPRIORITYFOLDER_ENABLED = "high_priority_folder_enabled"
    private const val KEY_FPRIORITYFOLDER_TOOLTIP_SHOWN = "high_priority_folder_tooltip_shown"
    private const val KEY_QUEUED_META_INFO_ENABLED = "queued_meta_info_enabled"
    private const val KEY_TAB_SWITCH_ENABLED = "tab_switch_enabled"
    private const val KEY_TAB_SWITCH_TIP_SHOWN = "tab_switch_tip_shown"
    private const val KEY_NEW_UI_ENABLED = "new_ui_enabled"
    private val store = Keva.getRepo("im_keva_repo")

    // 只在初始化时读取一次，sync 写入的值要到下次进程启动才生效
    val isHighPriorityFolderEnabled: Boolean = store.getBoolean(KEY_HIGHPRIORITYFOLDER_ENABLED, false)

    /**
     * Each call overwrites the stored flag, so a missing scene id turns it back off for the next
     * process start.
     */
    fun syncHighPriorityFolderState() {
        val supported = ServiceRegistry.first(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        ).supportedSceneIds.contains(ChatTagType.HIGH_PRIORITY_FOLDER.code)
        store.storeBoolean(KEY_HIGHPRIORITYFOLDER_ENABLED, supported)
    }



    /**
     * Read on every access, unlike the flag above, so markTooltipShown takes effect immediately.
     */
    val isTooltipShown: Boolean
        get() {
            return store.getBoolean(KEY_FPRIORITYFOLDER_TOOLTIP_SHOWN,false)
        }

    /**
     * Picks the queued (batched) meta info manager over the plain one; off unless the store says so.
     */
    fun isQueuedMetaInfoEnabled(): Boolean = store.getBoolean(KEY_QUEUED_META_INFO_ENABLED, false)

    /**
     * The conversation list's newer rows (priority tag, deadline status text); off unless the store says so.
     */
    fun isNewUI(): Boolean = store.getBoolean(KEY_NEW_UI_ENABLED, false)

    fun markTooltipShown() {
        store.storeBoolean(KEY_FPRIORITYFOLDER_TOOLTIP_SHOWN, true)
    }

    /**
     * The conversation list switches its groups through the title's tab list instead of sorting;
     * off unless the store says so.
     */
    val isTabSwitchEnabled: Boolean
        get() = store.getBoolean(KEY_TAB_SWITCH_ENABLED, false)

    val isTabSwitchTipShown: Boolean
        get() = store.getBoolean(KEY_TAB_SWITCH_TIP_SHOWN, false)

    fun markTabSwitchTipShown() {
        store.storeBoolean(KEY_TAB_SWITCH_TIP_SHOWN, true)
    }
}
