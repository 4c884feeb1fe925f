package com.selralin.seller.business.chatting.conversation_list.expiring

import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialogConfig
import com.quadador.i18n.library.popupmanager.core.popup.IPopup
import com.quadador.i18n.library.popupmanager.notifyPopupDismissed
import com.selralin.seller.PopupItem
import logging.Logger2
import sp.ExpiringDialogStrings
import tw.ActivityUtils
import x11.SendMsgException

/**
 * Shows a two-button alert about expiring conversations as a popup on the main layer, with
 * priority 30. onShow waits until the activity's lifecycle is resumed, then builds the dialog,
 * stores it, and shows it only while the activity is still valid. Both buttons report the popup as
 * dismissed. The first button also runs the callback set through withCallback, and its Boolean
 * becomes the button's result; the second button returns true. dismiss reports the dismissal and
 * closes the stored dialog.
 */
class ExpiringConversationPopup : PopupItem {

  companion object

  /**
   * Used by the hide button when withCallback was never called; it returns false.
   */
  private var callback: () -> Boolean = { false }
  private var dialog: MuxAlertDialog? = null

  override val id = "ExpiringConversationPopup"

  override fun getLayers(): List<String> {
    return listOf("MainLayer")
  }

  /**
   * A fresh instance starts with the default callback and no dialog; nothing from this instance is
   * carried over.
   */
  override fun newInstance(): IPopup<Unit> {
    return ExpiringConversationPopup()
  }

  override fun priority() = 30

  override fun onShow(context: SendMsgException) {
    // If the context has no activity, nothing is shown and no dialog is stored.
    context.getActivity()?.let { activity ->
      activity.lifecycleScope?.launchWhenResumed {
        MuxAlertDialog(
          title = activity.getString(ExpiringDialogStrings.ExpirationConfirmTitle),
          content = activity.getString(ExpiringDialogStrings.ExpirationConfirmMsg),
          tooltips = listOf(
            MuxAlertDialogConfig.TooltipBundle(
              text = activity.getString(ExpiringDialogStrings.HideConversationButton),
              callback = {
                notifyPopupDismissed(this@ExpiringConversationPopup)
                callback()
              },
              true,
            ),
            MuxAlertDialogConfig.TooltipBundle(
              text = activity.getString(ExpiringDialogStrings.ConfirmExpiringButton),
              callback = {
                notifyPopupDismissed(this@ExpiringConversationPopup)
                true
              },
            ),
          ),
        ).run {
          // The dialog is stored before the validity check, so dismiss can still reach it even
          // when it was never shown.
          setDialog(this)
          Logger2.info("ExpiringConversationPop", "show expiring dialog")
          if (ActivityUtils.isActivityValid(activity)) {
            this@ExpiringConversationPopup.getDialog()?.show(activity.supportFragmentManager, "reminder")
          }
        }
      }
    }
  }

  /**
   * The dismissal is reported first, then the dialog is closed; if onShow never stored a dialog,
   * only the report happens.
   */
  fun dismiss() {
    notifyPopupDismissed(this)
    dialog?.dismiss()
  }

  /**
   * Returns this same instance so it can be chained, e.g. ExpiringConversationPopup().withCallback
   * { true }.
   */
  fun withCallback(callback: () -> Boolean): ExpiringConversationPopup {
    return this.apply {
      this.callback = callback
    }
  }

  fun setDialog(dialog: MuxAlertDialog?) {
    this.dialog = dialog
  }

  fun getDialog(): MuxAlertDialog? {
    return dialog
  }
}
