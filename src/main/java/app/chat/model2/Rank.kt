/*
 * Three ordinal places whose codes equal their position, 1 to 3.
 */
package app.chat.model2

enum class Rank(private val value: Int) {
    First(1),
    Second(2),
    Third(3);
}
