/*
 * Value holder for a switch's PageValue plus an isSuccess flag, with equals, hashCode and toString
 * written by hand as a data class would generate them.
 */
package app.push

import com.selralin.seller.business.setting.notification.PageValue

class ChatSwitchState(
    val state: PageValue<Any?>,
    val isSuccess: Boolean
) {
    /**
     * Two instances are equal only when state and isSuccess both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatSwitchState) return false

        if (state != other.state) return false
        if (isSuccess != other.isSuccess) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + isSuccess.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatSwitchState(state=$state, isSuccess=$isSuccess)"
    }
}
