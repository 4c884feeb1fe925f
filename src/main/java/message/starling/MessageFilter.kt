/*
 * Decides which messages are left out of the UI list and logs each one it skips. A message is
 * skipped when it is not visible, when its ext "type" is "user_enter_time" or "invite_comment", or
 * when its msgType is 1008.
 */
package message.starling

import app.compat.CompatHelper

object MessageFilter {
  private val TAG: String = "UIMessageCreatorUtil"

  // Returns true when the message is not turned into a UI item.
  public fun shouldSkip(uiMessage: UIMessageBaseInfo): Boolean {
    val msgType = uiMessage.msgType
    // A missing type falls back to "unknow", which matches no skip rule.
    val type = uiMessage.ext.get("type") as String? ?: "unknow"

    // The visibility check runs first, so an invisible message is logged as "not visible" whatever
    // its type.
    if (!uiMessage.isVisible()) {
      CompatHelper.logInfo(TAG, ("skip not visible message " + uiMessage) + " " + uiMessage.lazyContent)
      return true
    } else if (type == "user_enter_time") {
      CompatHelper.logInfo(TAG, ("skip message " + uiMessage) + " " + uiMessage.lazyContent)
      return true
    } else if (type == "invite_comment") {
      CompatHelper.logInfo(TAG, ("skip message " + uiMessage) + " " + uiMessage.lazyContent)
      return true
    } else if (msgType == 1008) {
      CompatHelper.logInfo(TAG, ("skip message " + uiMessage) + " " + uiMessage.lazyContent)
      return true
    }

    return false
  }
}
