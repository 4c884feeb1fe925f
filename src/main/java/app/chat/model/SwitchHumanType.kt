/*
 * Two switch-human modes with private Int codes: direct is 0 and show-entrance is 1.
 */
package app.chat.model

enum class SwitchHumanType(private val value: Int) {
    SWITCH_HUMAN_TYPE_DIRECT(0),
    SWITCH_HUMAN_TYPE_SHOW_ENTRANCE(1),
}
