/*
 * Binds a button or text view to the cancel-withdraw flow. When the view is created, its text is
 * set according to its type, and a debounced click listener is attached that opens a confirmation
 * dialog. Confirming calls CancelWithDrawVM.cancelWithdraw, and the assem watches the resulting
 * cancelWithDraw async state to show loading, report the outcome in a toast and, on success,
 * finish the verify activities. Whether loading is shown on the button or as a screen-wide
 * indicator depends on whether the root view is a MuxButton.
 */
package com.selralin.seller.business.account_delete.delete.second

import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import app.accountdelete.AccountDeleteEntrance
import com.bytedance.assem.arch.viewModel.assemViewModel
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import state.CancelWithDrawState
import app.agreement.AgreementTextProvider
import res.ColorRes
import app.toast.MuxToast
import viewext.trackClick

open class CancelWithDrawAssem : UIContentAssem() {
  private val vm: CancelWithDrawVM by assemViewModel()

  override fun onViewCreated(view: View) {
    // Without an activity, setup stops here: no text, no click listener and no subscription are
    // installed.
    val activity: FragmentActivity = this.activity ?: return
    // Views of any other type keep their own content but still get the click handling and the
    // subscription below.
    when (view) {
      is MuxButton -> {
        view.setText(AgreementTextProvider.getCancelButtonText())
      }

      is MuxTextView -> {
        // The result is prefix text followed by a styled link span made from the cancel link text.
        view.text = SpannableStringBuilder()
          .append(AgreementTextProvider.getCancelPrefix())
          .append(
            LinkTextBuilder()
              .text(AgreementTextProvider.getCancelLink().toString())
              .colorAttr(ColorRes.textNormal)
              .style(62)
              .build(activity)
          )
        view.movementMethod = MovementMethods
      }
    }
    rootViewClick(view, activity)
    // The onFail message comes from the Throwable that CancelWithDrawVM builds, which is either
    // the server message or a fallback text.
    vm.asyncSubscribe(
      CancelWithDrawState::cancelWithDraw,
      this,
      onFail = {
        MuxToast.showApp(it.message)

        stopButtonLoading(view)
      },
      onLoading = {
        setButtonLoading(view)
      },
      onSuccess = {
        stopButtonLoading(view)
        MuxToast.showApp(AgreementTextProvider.getCancelSuccessText().toString())
        AccountDeleteEntrance.finishVerifyActivities()
      }
    )
  }

  private fun rootViewClick(view: View, activity: FragmentActivity) {
    // Debounced by 300 ms
    view.setOnClickListener(object : DebouncedClickListener(300L) {
      override fun onDebouncedClick(v: View?) {
        // A click reported with a null view is ignored.
        v ?: return
        view.trackClick("cancel_close")
        showCancelDialog(activity)
      }
    })
  }

  private fun showCancelDialog(ctx: FragmentActivity) {
    // Declared as a nullable var first so that the callbacks can refer to the dialog they belong
    // to for click tracking.
    var dialog: MuxAlertDialog? = null
    // Both callbacks return true.
    dialog = MuxAlertDialog.createWithCallbacks(
      AgreementTextProvider.getCancelTitle().toString(),
      AgreementTextProvider.getCancelContent().toString(),
      positiveTitle = AgreementTextProvider.getCancelPositive().toString(),
      negativeTitle = AgreementTextProvider.getCancelNegative().toString(),
      positiveCallback = {
        dialog?.view?.trackClick("confirm")
        vm.cancelWithdraw()
        true
      },
      negativeCallback = {
        dialog?.view?.trackClick("back")
        true
      }
    )
    with(AccountDeleteUIUtils) { dialog.attachEvent("cancel_close_popup") }
    dialog.show(ctx.supportFragmentManager, "cancel-withdraw")
  }

  /**
   * A MuxButton shows its own inline loading, while other root views use the shared loading
   * overlay.
   */
  private fun setButtonLoading(rootView: View) {
    if (rootView is MuxButton) {
      rootView.setLoading(true)
    } else {
      showLoading()
    }
  }

  /**
   * Must mirror setButtonLoading so that the same indicator that was shown is the one cleared.
   */
  private fun stopButtonLoading(rootView: View) {
    if (rootView is MuxButton) {
      rootView.setLoading(false)
    } else {
      dismissLoading()
    }
  }
}
