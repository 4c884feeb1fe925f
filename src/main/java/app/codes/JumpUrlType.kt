/*
 * Codes where a jump link opens, as integers 1 through 3.
 */
package app.codes

enum class JumpUrlType private constructor(private val value: Int) {
    JUMP_URL_CURRENT_PAGE(1), // 在当前页面跳转
    JUMP_URL_NEW_PAGE(2), // 在新页面跳转
    JUMP_URL_RIGHT_DRAWER(3) // 在右侧抽屉跳转
}
