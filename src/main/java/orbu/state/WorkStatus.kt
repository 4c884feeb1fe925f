/*
 * Work state with private integer codes: 1 on work, 2 on holiday.
 */
package orbu.state

enum class WorkStatus(private val value: Int) {
    ON_WORK(1), //上班状态

    ON_HOLIDAY(2), //歇业状态
}
