/*
 * Pairs a TranslationScene with an enabled flag that defaults to true.
 */
package app.chatting.recommend

data class NavItem(
    val type: TranslationScene,
    val enable: Boolean = true
)
