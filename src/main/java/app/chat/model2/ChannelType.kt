/*
 * Channel kinds coded 1 for main and 2 for normal.
 */
package app.chat.model2

enum class ChannelType(private val value: Int) {
    MAIN(1),
    NORMAL(2);
}
