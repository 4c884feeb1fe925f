package com.quadador.i18n.library.popupmanager.extension.rule

import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.quadador.i18n.library.popupmanager.core.popup.IPopup

/**
 * Precondition is used to filter the displayable popups
 */
interface IPrecondition {
    /**
     * 判断是否可以展示, 返回为真则可以展示, 假则不展示
     *
     * @return true: 满足条件; false: 不满足条件
     */
    fun isSatisfied(layer: AbsLayer, popup: IPopup<*>): Boolean

    /**
     * 优先级
     *
     * @return the priority of the condition
     */
    fun priority(): Int

    /**
     * A smaller value is a stronger priority here: MAX is 0 and MIN is 100, the reverse of what
     * the names suggest numerically.
     */
    companion object {
        /**
         * 最大
         */
        const val MAX: Int = 0

        /**
         * 优先级: 中
         */
        const val MID: Int = 10

        /**
         * 优先级: 小
         */
        const val LOW: Int = 60

        /**
         * 优先级: 最小
         */
        const val MIN: Int = 100
    }
}
