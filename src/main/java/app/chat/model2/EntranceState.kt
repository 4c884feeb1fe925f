/*
 * Entrance flag coded 0 for enabled and 1 for disabled.
 */
package app.chat.model2

enum class EntranceState(private val value: Int) {
    EntranceEnabled(0),
    EntranceDisabled(1);
}
