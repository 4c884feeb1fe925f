/*
 * A popup trigger: an id, plus defaults of enabled, non-dismissible and no extra parameters.
 */
package popup2

interface PopupCondition {
    fun getPopupId(): String // 事件名
    val isEnabled: Boolean get() = true // 是否为弹窗(不为弹窗时仅作为事件上报)

    val isDismissible: Boolean get() = false

    val extraParams: Map<String, String> get() = emptyMap()
}
