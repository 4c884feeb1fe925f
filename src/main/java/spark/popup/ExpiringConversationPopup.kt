/*
 * Shows a two-button alert about an expiring conversation, registered with the popup manager under
 * priority 30 for the MainLayer page. A caller sets the confirm action with withCallback, then
 * show builds the dialog once the activity is resumed and keeps it in dialog so dismiss can close
 * it. Each button first removes the popup from the manager.
 */
package spark.popup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.ViewFactory
import app.ui.lifecycle.LifecycleBinder
import app.compat.CompatHelper
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup
import util.ActivityChecker

/**
 * 会话即将过期挽留
 */
class ExpiringConversationPopup : ViewFactory {
  override val id: String = "ExpiringConversationPopup"
  override val priority: Int = 30
  override val pages: List<String> = listOf("MainLayer")

  var dialog: MuxAlertDialog? = null
  /**
   * Run by the confirm button, which returns its Boolean. It returns false until withCallback
   * replaces it.
   */
  private var callback: () -> Boolean = { false }

  override fun newInstance(): Popup<Unit> = ExpiringConversationPopup()

  override fun show(context: LifecycleBinder) {
    (context.activity as? FragmentActivity)?.apply {
      // Waits for the resumed state, so the dialog is not built while the activity is in the
      // background.
      lifecycleScope.launchWhenResumed {
        val title = getString(chat.R.string.TTSSeller_Chat_Automsg_expiringconv)
        val content = getString(chat.R.string.TTSSeller_Chat_Automsg_replybeforeexpire)
        val confirmName = getString(chat.R.string.TTSSeller_Chat_Automsg_Viewconv)
        val confirmButton = ActionButtonModel.SimpleActionButtonModel(confirmName, {
          dismissPopup(this@ExpiringConversationPopup)
          callback()
        }, isHighlight = true)
        val cancelName = getString(chat.R.string.OnSMB_Dropoff_PopUp_Cancel)
        val cancelButton = ActionButtonModel.SimpleActionButtonModel(cancelName, {
          dismissPopup(this@ExpiringConversationPopup)
          true
        })
        dialog = MuxAlertDialog(title, content = content, actionButtonModels = listOf(confirmButton, cancelButton))
        CompatHelper.logPlain("ExpiringConversationPop", "show expiring dialog")
        // Skips showing for a dead activity, but dialog is still assigned.
        if (ActivityChecker.isAlive(this@apply)) {
          dialog?.show(supportFragmentManager, "reminder")
        }
      }
    }
  }

  /**
   * Removes the popup from the manager and closes the dialog if show has created one.
   */
  fun dismiss() {
    dismissPopup(this@ExpiringConversationPopup)
    dialog?.dismiss()
  }

  fun withCallback(callback: () -> Boolean): ExpiringConversationPopup {
    this.callback = callback
    return this
  }

  companion object
}
