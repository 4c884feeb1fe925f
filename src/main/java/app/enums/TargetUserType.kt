/*
 * Target audience: all users is 1 and new users only is 2.
 */
package app.enums

enum class TargetUserType(private val value: Int) {
    ALL_USER(1),
    NEW_USER(2)
}
