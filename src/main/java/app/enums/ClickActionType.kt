/*
 * Four click behaviours, numbered 1 to 4: jump to a URL or show a popup, each with or without a
 * post.
 */
package app.enums

enum class ClickActionType(private val value: Int) {
    JustJumpUrl(1),
    JumpUrlWithPost(2),
    JustPopup(3),
    PopupWithPost(4)
}
