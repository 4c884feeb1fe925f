/*
 * Enumerates page-level states, from loading and failure to linked outcomes.
 */
package linkaccount

enum class LinkAccountPageStatus {
    INIT,
    LOADING,
    FAIL,
    NO_PERMISSION,
    LINKED_NEW_ACCOUNT,
    LINKED_TIKTOK_ACCOUNT;
}
