/*
 * Lists the three modes of the link-account flow.
 */
package linkaccount

enum class LinkAccountMode {
    MODE_INIT,
    MODE_LINK_ACCOUNT,
    MODE_LINKED_LIST
}
