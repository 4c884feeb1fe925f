/*
 * Lists automatic response modes, each carrying a private integer code.
 */
package calendar.types

enum class AutomaticResponseMode(private val value: Int) {
  UNKNOWN(0),
  ALL_DAY(1), // 全天
  OFF_WORKING_TIME(2), // 非上班时间
}
