/*
 * Shows the user's linked accounts of type CHANNEL in a list and reflects the view model's send
 * status through a loading dialog and toasts. onViewCreated sets up the list and dialog, asks the
 * view model to load accounts, then subscribes to the account list, the status and the creator
 * data. The fragment owns the accounts list and rebuilds it on each account-list emission before
 * submitting it to the list. After layout, the list height is capped, and the link button either
 * shows the server's alert text or opens the link-account activity.
 */
package com.selralin.seller.business.linkaccount

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.i18n.android.magellan.basecomponent.reportable.Reportable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.text.MuxLinkMovementMethod
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTiktokAccountFragmentBinding
import com.bytedance.i18n.magellan.infra.event_sender.EventReporter
import com.bytedance.i18n.magellan.infra.event_sender.page.PageEventSender
import com.bytedance.i18n.magellan.mux_business.dialog.DialogButton
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import app.toast.MuxToast
import viewbinding.ext.fragmentViewBinding as viewBinding
import com.selralin.seller.business.jalsavan.api.JalsaVanReportable
import com.selralin.seller.business.linkaccount.powerlist.LinkedAccountCell
import com.selralin.seller.business.linkaccount.powerlist.LinkedAccountModel
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import kotlin.math.roundToInt
import seller.data.AccountType

/**
 * Reacts to LinkedAccountViewModel state only through selectSubscribe and selectState, and never
 * writes that state itself except by calling loadLinkedAccounts.
 */
class LinkedTikTokAccountFragment : AbsFragment(), IVMSubscriber, Reportable,
    JalsaVanReportable {
    companion object {
        // Shows the dialog through the Helios API hook, which may intercept the call.
        private fun showLoadingDialog(dialog: MuxLoadingDialog, token: String) {
            val hook = HeliosApiHook()
            val args = arrayOf<Any?>()
            val extraInfo = ExtraInfo(false, "()V", token)
            // If preInvoke reports an interception, postInvoke is called with false and the dialog
            // is not shown. Otherwise the dialog is shown and postInvoke is called with true.
            if (hook.preInvoke(
                    300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                    args, "void", extraInfo
                ).isIntercept()
            ) {
                hook.postInvoke(
                    null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                    dialog, args, extraInfo, false
                )
                // Returning here skips dialog.show(), so an intercepted call leaves no loading
                // dialog on screen.
                return
            }
            dialog.show()
            hook.postInvoke(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                args, extraInfo, true
            )
        }
    }

    private val binding: LinkAccountTiktokAccountFragmentBinding by viewBinding(
        LinkAccountTiktokAccountFragmentBinding::bind)

    /**
     * The scope is fixed to ActivityScope, so the first branch is the one taken and the view model
     * comes from the activity getters and store. The else branch throws for any scope other than
     * null or FragmentScope.
     */
    private val viewModel: LinkedAccountViewModel by run {
        val scope: AssemScope? = AssemScope.ActivityScope
        val viewModelClass = LinkedAccountViewModel::class
        val nameFunction = AssemNameFunction(viewModelClass)
        if (scope == AssemScope.ActivityScope) {
            AssemViewModelLazy(
                viewModelClass, nameFunction, { null },
                RequiredActivityGetter(this), ActivityViewModelStoreGetter(this),
                { null }, { it },
                ActivityOwnerAssemblerCreator(this), ActivityOwnerScopedAssemblerCreator(this)
            )
        } else {
            if (scope != null && scope != AssemScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemViewModelLazy(
                viewModelClass, nameFunction, { null },
                FragmentGetter(this), FragmentViewModelStoreGetter(this),
                { null }, { it },
                FragmentAssemblerCreator(this), FragmentScopedAssemblerCreator(this)
            )
        }
    }

    /**
     * Cleared and refilled on every accountList emission; the same instance is submitted to the
     * list each time.
     */
    private val accounts: MutableList<LinkedAccountModel.Item> = mutableListOf()
    /**
     * Stays null when no context is available in onViewCreated; every later use is null-safe, so
     * showing and hiding then do nothing.
     */
    private var loadingDialog: MuxLoadingDialog? = null

    override fun pageName(): String {
        return "marketing_account"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.link_account_tiktok_account_fragment, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Sends the page event under the name returned by pageName().
        PageEventSender.send(-949833501, pageName())
        getContext()?.let {
            binding.powerList.layoutManager = LinearLayoutManager(it)
            binding.powerList.registerCell(LinkedAccountCell::class.java)
            this.loadingDialog = MuxLoadingDialog(it)
        }
        // Size the list once the layout has been measured.
        HandlerHook.viewPost(binding.listContainer) {
            adjustPowerListHeight()
        }
        // Loading is requested before the subscriptions below are registered.
        viewModel.loadLinkedAccounts()

        // A null list leaves accounts empty and submits an empty list. An empty list starts the
        // link-account activity and finishes this one. Otherwise only CHANNEL items are kept, so
        // three accounts with two channels show two rows.
        selectSubscribe(viewModel, LinkedAccountState::accountList) { data ->
            accounts.clear()
            if (data != null) {
                if (data.isEmpty()) {
                    activity?.let {
                        LinkedAccountActivity.start(it, LaunchMode.MODE_LINK_ACCOUNT)
                        it.finish()
                    }
                } else {
                    accounts.addAll(data.filter { it.accountInfo.type == AccountType.CHANNEL })
                }
            }
            if (accounts.isNotEmpty()) {
                // The first kept item is marked selected on every emission by mutating the model
                // item itself.
                accounts.first().selected = true
            }
            binding.powerList.getState().submit(accounts)
        }

        // SUCCESS and FAIL both hide the loading dialog before their toast, LOADING shows it
        // through the hook, and any other status is ignored.
        selectSubscribe(viewModel, LinkedAccountState::status) { status ->
            when (status) {
                ErrorDetail.SUCCESS -> {
                    loadingDialog?.hide()
                    MuxToast.show(
                        context,
                        resources.getString(R.string.mkt_sln_send_alert_success_title)
                    )
                }

                ErrorDetail.FAIL -> {
                    loadingDialog?.hide()
                    MuxToast.show(
                        context,
                        resources.getString(R.string.mkt_sln_send_alert_failed_desc)
                    )
                }

                ErrorDetail.LOADING -> {
                    loadingDialog?.let {
                        // The token is passed through to the hook's ExtraInfo and is not used
                        // anywhere else.
                        showLoadingDialog(it, "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYWDgRtDCx8bEng0VF62fAilEtMI0MoPUA5+aTAftDAIqS+dxXRQ1Q==")
                    }
                }

                else -> {}
            }
        }

        // When creatorData is null, none of the button or tip views are touched.
        selectState(viewModel) {
            val creator = it.creatorData
            if (creator != null) {
                // A missing remainCondition counts as zero remaining, which takes the limit branch
                // below.
                val remainDay = creator.remainCondition?.remainCount ?: 0
                if (remainDay > 0) {
                    binding.limitTip.root.setVisibility(View.GONE)
                    // The button is shown only when canLinkMore is exactly true; null hides it,
                    // the same as false.
                    if (creator.canLinkMore == true) {
                        binding.linkNewButton.setVisibility(View.VISIBLE)
                    } else {
                        binding.linkNewButton.setVisibility(View.GONE)
                    }
                } else {
                    val maxCount = creator.remainCondition?.maxLimit ?: 0
                    binding.linkNewButton.setVisibility(View.GONE)
                    binding.limitTip.root.setVisibility(View.VISIBLE)
                    binding.limitTip.tipText.text =
                        String.format(resources.getString(R.string.link_account_time_max_limit_tip), if (maxCount < 1) 1 else maxCount)
                }
                // A richTip overrides both branches above: the button stays visible but disabled,
                // and the tip shows the converted rich text.
                creator.remainCondition?.richTip?.let { message ->
                    binding.linkNewButton.setEnabled(false)
                    binding.linkNewButton.setVisibility(View.VISIBLE)
                    binding.limitTip.root.setVisibility(View.VISIBLE)
                    binding.limitTip.tipText.text = RichTextConverter.convert(message, 52)
                    // Without this movement method, links inside the converted rich text would not
                    // respond to taps.
                    binding.limitTip.tipText.setMovementMethod(MuxLinkMovementMethod)
                }
            }
        }
        bindClickListeners()
    }

    /**
     * Subtracts 44dp and 24dp from the root layout's current height, each converted with the
     * system display metrics and rounded. For example, a 1000px root at density 2 gives 1000 - 88
     * - 48 = 864px. It must run after layout, otherwise the root height is still 0.
     */
    private fun adjustPowerListHeight() {
        val maxHeight = binding.rootLayout.height -
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                44F,
                Resources.getSystem().displayMetrics
            ).roundToInt() -
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24F,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        binding.listContainer.setMaxHeight(maxHeight)
        // The same cap is applied as the constraint max height, so the list itself cannot grow
        // past the container.
        binding.powerList.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintMaxHeight = maxHeight
        }
    }

    private fun bindClickListeners() {
        binding.linkNewButton.setOnClickListener(::onLinkClick)
    }

    private fun onLinkClick(view: View) {
        // Reads the state as it is at click time rather than caching it.
        selectState(viewModel) {
            val data = it.creatorData
            val creator = data?.remainCondition
            // A non-empty alertMessage shows a dialog with a single button whose callback returns
            // true, and nothing is launched.
            if (creator != null && !TextUtils.isEmpty(creator.alertMessage)) {
                MuxAlertDialog(
                    title = getString(R.string.mkt_sln_add_alert_title),
                    content = creator.alertMessage,
                    actionButtonModels = listOf(
                        DialogButton.TextButton(
                            resources.getString(R.string.common_dialog_btn_got_it),
                            { true },
                            true,
                            R.color.link_account_dialog_button
                        )
                    )
                ).show(childFragmentManager, "GneCheckDialog")
            } else {
                // Without a context neither the activity start nor the report happens.
                this.context?.let {
                    LinkedAccountActivity.start(it, LaunchMode.MODE_LINK_ACCOUNT)
                    // The "link_new" event is reported only after the activity start has been
                    // requested.
                    EventReporter.report(this, "link_new")
                }
            }
        }
    }
}
