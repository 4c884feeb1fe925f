/*
 * Open flag coded 0 for open and 1 for closed.
 */
package app.chat.model2

enum class OpenState(private val value: Int) {
    OPEN(0),
    CLOSE(1);
}
