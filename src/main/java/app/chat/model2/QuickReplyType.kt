/*
 * Quick reply scopes, team or personal; value is publicly readable.
 */
package app.chat.model2

enum class QuickReplyType(val value: Int) {
    QUICK_REPLY_TYPE_UNSPECIFIED(0),
    QUICK_REPLY_TYPE_TEAM(1),
    QUICK_REPLY_TYPE_PERSONAL(2);
}
