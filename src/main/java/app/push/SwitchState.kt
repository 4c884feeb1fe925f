/*
 * Value holder for one item's switch, made of a Long itemType, a PageValue, an isSuccess flag and
 * originSwitch, with equals, hashCode and toString written by hand as a data class would generate
 * them.
 */
package app.push

import com.selralin.seller.business.setting.notification.PageValue

class SwitchState(
    val itemType: Long,
    val state: PageValue<Any?>,
    val isSuccess: Boolean,
    val originSwitch: Boolean
) {
    /**
     * All four fields take part in equality and hashing, so a change to any one of them gives an
     * unequal state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchState) return false

        if (itemType != other.itemType) return false
        if (state != other.state) return false
        if (isSuccess != other.isSuccess) return false
        if (originSwitch != other.originSwitch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + isSuccess.hashCode()
        result = 31 * result + originSwitch.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwitchState(itemType=$itemType, state=$state, isSuccess=$isSuccess, originSwitch=$originSwitch)"
    }
}
