/*
 * Supplies the CardViewModel that card events get sent to, or null when none exists.
 */
package bridge.sendcard

import card.api.CardViewModel

/**
 * 提供接收卡片事件的 CardViewModel
 */
interface SendCardDependency {
    fun getEventSender(): CardViewModel?
}
