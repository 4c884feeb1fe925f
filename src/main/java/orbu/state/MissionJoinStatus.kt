package orbu.state

/**
 * Codes 1 to 7 in order, so Joined_Closed is ordinal 6, code 7.
 */
enum class MissionJoinStatus(private val value: Int) {
    NotJoined_Doing(1), //未参与 进行中

    NotJoined_Unclaimed(2), //未参与 领取奖励

    Joined_Doing(3), //参与了任务 进行中

    Joined_Unclaimed(4), //参与了任务 领取奖励

    Joined_Finished(5), //参与了任务 已结束暂无待领取奖励

    Joined_Expired(6), //参与了任务 已结束奖励超期

    Joined_Closed(7) //参与了任务 活动闭环了
}
