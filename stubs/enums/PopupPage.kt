// Stand-in for the API schema's generated enum: the values that the app names.
package enums

/** Values of the API field, as the app names them. */
enum class PopupPage {
    POPUP_PAGE_HOME,
}
