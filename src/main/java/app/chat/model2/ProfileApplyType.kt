/*
 * Profile change kinds: welcome, avatar or nickname, with 0 unknown.
 */
package app.chat.model2

enum class ProfileApplyType(private val value: Int) {
    UNKNOWN_APPLY(0),
    WELCOME(1),
    AVATAR(2),
    NICKNAME(3);
}
