/*
 * Lists four account roles, each tied to an integer code.
 */
package app.chat.model2

enum class AccountRole(private val value: Int) {
    ROLE_UNSPECIFIED(0),
    ROLE_MAIN(1),
    ROLE_ADMIN(2),
    ROLE_AGENT(3);
}
