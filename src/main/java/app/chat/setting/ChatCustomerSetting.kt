/*
 * Carries one optional flag for automatic sending; it is null when no value was given.
 */
package app.chat.setting

data class ChatCustomerSetting(
  val isAllowAutomaticSending: Boolean? = null
)
