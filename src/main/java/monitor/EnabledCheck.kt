/*
 * A single query for whether something is turned on.
 */
package monitor

/**
 * 是否启用
 */

interface EnabledCheck {

    fun isEnabled(): Boolean
}
