/*
 * Data holder for a show flag and an unread count; equality compares both fields.
 */
package app.chatting.recommend

data class ToBottomButtonState(val show: Boolean, val unReadCount: Int)
