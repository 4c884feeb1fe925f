/*
 * Visibility coded 0 for shown, 1 hidden and 2 disabled.
 */
package app.chat.model2

enum class VisibilityState(private val value: Int) {
    Show(0),
    Hide(1),
    Disabled(2);
}
