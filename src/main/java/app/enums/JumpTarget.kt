/*
 * Where a URL opens: 1 is the current page and 2 is a new page.
 */
package app.enums

enum class JumpTarget(private val value: Int) {
    JUMP_URL_CURRENT_PAGE(1),
    JUMP_URL_NEW_PAGE(2)
}
