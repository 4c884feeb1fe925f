/*
 * Decides whether a history conversation is Expired or ReOpenable from how long ago its last
 * message was created, falling back to the conversation's update time.
 */
package app.conversation.expiry

import pigeon.state.HistoryType
import pigeon.switchflow.PigeonHolder
import velvovel.HistoryConversationInfo

fun HistoryConversationInfo.conversationStatus():HistoryType{
    val nowTime = System.currentTimeMillis()

    val toLong = getLastHistoryMsg().messageBody.createTime.toLongOrNull() ?: getUpdateTime()
    val conversationGap = nowTime - toLong

    // Without a configured duration the window is three days (259,200,000 ms); a gap exactly equal
    // to the window still counts as reopenable.
    val expiredTime = PigeonHolder.pigeonDepend.settings()?.conversationSettings()?.expireDuration()?: 1000 * 60 * 60 * 24 * 3
    return if (conversationGap > expiredTime) {
        HistoryType.Expired
    } else {
        //可以被重新打开
        HistoryType.ReOpenable
    }
}
