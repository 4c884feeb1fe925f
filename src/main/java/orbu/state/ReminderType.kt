/*
 * Reminder style with private integer codes, reminding 1 and countdown 2.
 */
package orbu.state

enum class ReminderType(private val value: Int) {

    //提醒型
    REMINDING(1),
    //进度倒计时型
    COUNT_TIME(2),
}
