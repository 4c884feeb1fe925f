/*
 * Two constants, ADD_TAG and CUSTOMER_DETAIL, used as the type of a TitleNavItem.
 */
package app.chatting.recommend

enum class TitleNavType {

    ADD_TAG,
    CUSTOMER_DETAIL,
}
