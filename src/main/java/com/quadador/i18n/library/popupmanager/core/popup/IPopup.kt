package com.quadador.i18n.library.popupmanager.core.popup

import app.ui.lifecycle.LifecycleBinder as SendMsgException

/**
 * 弹窗的抽象
 *
 * @param VIEW 弹窗的View的类型
 */
interface IPopup<VIEW> : Comparable<IPopup<VIEW>> {
    /**
     * 弹窗的id
     */
    val id: String

    /**
     * 弹窗的优先级, 默认为 [DEFAULT_PRIORITY]
     *
     * @return 优先级
     */
    fun priority(): Int {
        // Popups that do not override this all share priority 20, so they compare as equal to each
        // other.
        return DEFAULT_PRIORITY
    }

    /**
     * 弹窗显示的条件, 默认可以显示
     *
     * @return 是否可以显示
     */
    fun canShow(context: SendMsgException): Boolean {
        return true
    }

    /**
     * 构造弹窗的View
     *
     * @return 弹窗的View, 可以为空
     */
    fun createView(context: SendMsgException): VIEW?

    /**
     * 获取当前Popup所在的层级
     *
     * @return 层级
     */
    val layers: List<String>

    /**
     * 按优先级的数值比较
     */
    override fun compareTo(other: IPopup<VIEW>): Int {
        // Ascending by priority value, so a smaller number sorts first. The subtraction can
        // overflow for values near Int.MIN_VALUE or Int.MAX_VALUE.
        return priority() - other.priority()
    }

    companion object {
        const val DEFAULT_PRIORITY: Int = 20
    }
}
