/*
 * Message roles with private Int codes 1 through 4 in order; no role uses code 0.
 */
package app.chat.model

enum class Role(private val value: Int) {
    ROLE_USER(1),
    ROLE_SERVICE(2),
    ROLE_SYSTEM(3),
    ROLE_SHOP(4),
}
