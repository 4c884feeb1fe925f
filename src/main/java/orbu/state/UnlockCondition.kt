/*
 * Unlock condition kind; its one constant carries private integer code 1.
 */
package orbu.state

enum class UnlockCondition(private val value: Int) {
    UnlockByPreviousStageFinishedTaskNumber(1), //目前只有这一个解锁类型
}
