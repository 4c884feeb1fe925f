/*
 * Outcome handed to the pop-up dismiss handler: Approve when a grant result changed, otherwise
 * Deny.
 */
package permissionpopup

internal enum class GrantAction {
    Approve,

    Deny
}
