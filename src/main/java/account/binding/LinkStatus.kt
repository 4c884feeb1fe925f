/*
 * Names each outcome the account link flow can report, from loading through binding and unlinking.
 */
package account.binding

enum class LinkStatus {
    INIT, LOADING, FAIL, SUCCESS,

    PAGE_FAIL, PAGE_SUCCESS, PAGE_PENDING,

    BIND_SUCCESS, BIND_AUTH, BIND_FAIL,

    GET_ORG_FAILED, GET_ORG_SUCCESS, VERIFY_ORG_SUCCESS,

    BONDED, UNLINK_SUCCESS, LINK_TT_SUCCESS, LINK_TT_VERIFY_FAIL,
}
