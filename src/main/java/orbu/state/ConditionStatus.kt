package orbu.state

/**
 * Codes 1 to 4 in order; ordinal is code minus one.
 */
enum class ConditionStatus(private val value: Int) {
    CondNotStart(1), //未开始

    CondStart(2), //V1直播拿数用到的状态，表示尚未有数据

    CondDoing(3), //进行中

    CondFinished(4) //完成
}
