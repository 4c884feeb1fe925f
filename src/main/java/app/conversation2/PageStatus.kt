/*
 * Lists the load states of a conversation page; LOADING is ConversationOperatorState's default.
 */
package app.conversation2

enum class PageStatus {
    LOADING,
    LOAD_ERROR,
    SUCCESS,
    PERMISSION_DENIED,
    REFRESH,
    LOADING_NORMAL
}
