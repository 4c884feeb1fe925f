/*
 * Pairs a TitleNavType with an enabled flag defaulting to true and an optional Int actionName.
 */
package app.chatting.recommend

data class TitleNavItem(
    val type: TitleNavType,
    val enable: Boolean = true,
    val actionName: Int? = null
)
