/*
 * Drives a screen where a seller enters an account to link and is shown the result of sending it
 * an invitation. The view model comes from the activity scope, so it is created on first use and
 * lives as long as the host activity rather than this view. onViewCreated reads the state once to
 * fill the remaining-count, warning and instruction views, then subscribes to the invite status,
 * result and error fields. Each edit clears the result list and passes the text to the view model,
 * while LOADING, FAIL and SUCCESS drive the loading dialog, toasts, tracking events and the result
 * list, warning tips or alert. onDestroyView releases the dialog and keyboard listener that
 * onViewCreated sets up.
 */
package com.selralin.seller.business.linkaccount

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.i18n.android.magellan.basecomponent.reportable.PageReportable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.item.IconNavItem
import com.bytedance.i18n.android.magellan.mux.navigation.item.TitleNavItem
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.gone
import com.bytedance.i18n.android.magellan.mux.tools.resolveThemeAttr
import com.bytedance.i18n.android.magellan.mux.tools.visible
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountCriteriaLayoutBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountNewAccountFragmentBinding
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.page.PageReporter
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.model.AlertButton
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import viewbinding.ext.fragmentViewBinding as viewBinding
import com.selralin.seller.business.jalsavan.report.JalsaVanReportable
import com.selralin.seller.business.linkaccount.util.toCharSequence
import com.selralin.seller.business.linkaccount.view.LinkAccountValidateItemView
import com.selralin.seller.business.linkaccount.view.LinkValidateData

class LinkedNewAccountFragment : AbsFragment(), IVMSubscriber, PageReportable, JalsaVanReportable {
    /**
     * Built in onViewCreated only when the theme defines criteria_sheet_height; otherwise it stays
     * null, so each use goes through a safe call.
     */
    private var criteriaSheet: MuxSheet? = null
    /**
     * Created in onViewCreated whenever a context exists; shown on LOADING, hidden on FAIL and
     * SUCCESS, and dismissed in onDestroyView.
     */
    private var loadingDialog: MuxLoadingDialog? = null
    /**
     * Replaced on each listenKeyboardVisibility call after the previous one is destroyed, and set
     * to null in onDestroyView.
     */
    private var keyboardVisibilityUtil: KeyBoardVisibilityUtil? = null

    /**
     * Binds to the view inflated in onCreateView, so it can only be read while that view exists.
     */
    private val binding by viewBinding(LinkAccountNewAccountFragmentBinding::bind)

    /**
     * Assigned in init; viewModel reads its value, so the view model is obtained on first access,
     * not at construction.
     */
    private val viewModelLazy: Lazy<LinkedAccountViewModel>

    init {
        val fragment: Fragment = this
        // The scope is fixed to the activity, so the first branch is taken and the view model is
        // keyed to the host activity.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = LinkedAccountViewModel::class
        val tagProvider = AssemTagProvider(viewModelClass)
        val argumentsReceiver = ViewModelArgumentsReceiver
        // Only the activity and fragment scopes are supported
        viewModelLazy = if (scope == VMScope.Activity) {
            AssemViewModelLazy(
                viewModelClass, tagProvider, ActivityScopeKeyProvider, ActivityProvider(fragment),
                ActivityViewModelStoreProvider(fragment), ActivityFactoryProvider, argumentsReceiver,
                ActivityAssemblerProvider(fragment), ActivitySecondaryAssemblerProvider(fragment)
            )
        } else {
            // A null scope falls through to the fragment-scoped providers instead of throwing.
            if (scope != null && scope != VMScope.Fragment) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemViewModelLazy(
                viewModelClass, tagProvider, FragmentScopeKeyProvider, FragmentProvider(fragment),
                ViewModelStoreProvider(fragment), FragmentFactoryProvider, argumentsReceiver,
                AssemblerProvider(fragment), SecondaryAssemblerProvider(fragment)
            )
        }
    }

    /**
     * Events sent through this sender are tagged with the name from pageName().
     */
    private val eventSender = EventSender { setPageName(this@LinkedNewAccountFragment.pageName()) }

    private val viewModel: LinkedAccountViewModel
        get() = viewModelLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.link_account_new_account_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PageReporter.onPageCreated(-949833501, pageName())
        binding.validateResult.layoutManager = LinearLayoutManager(context)
        // Registers the cell view used for the LinkValidateData rows added after a failed invite.
        binding.validateResult.registerCells(LinkAccountValidateItemView::class.java)
        val ctx = context
        if (ctx != null) {
            // A missing theme attribute leaves criteriaSheet null, but the loading dialog below is
            // still created.
            val sheetHeight = resolveThemeAttr(ctx, R.attr.criteria_sheet_height)
            if (sheetHeight != null) {
                val criteriaBinding = LinkAccountCriteriaLayoutBinding.inflate(LayoutInflater.from(context))
                // Each criterion line is prefixed with a middle dot so the three strings read as a
                // bullet list.
                criteriaBinding.criteriaDesc1.text = "\u00b7 " + resources.getString(R.string.link_account_criteria_desc_1)
                criteriaBinding.criteriaDesc2.text = "\u00b7 " + resources.getString(R.string.link_account_criteria_desc_2)
                criteriaBinding.criteriaDesc3.text = "\u00b7 " + resources.getString(R.string.link_account_criteria_desc_3)
                val title = resources.getString(R.string.link_tt_account_criteria)
                val navBarBuilder = MuxNavBar.Builder()
                    .addItem(TitleNavItem().title(title))
                    .addItem(
                        IconNavItem().icon(R.drawable.ic_close).alignEnd(true).onClick {
                            // Dismissing with state loss allowed keeps a tap made after the state
                            // is saved from throwing.
                            criteriaSheet?.dismissAllowingStateLoss()
                        }
                    )
                    .showDivider(true)
                criteriaSheet = MuxSheet.Builder()
                    .navBar(navBarBuilder)
                    .contentView(criteriaBinding.root)
                    .showMode(1)
                    .draggable(true)
                    .maxHeight(sheetHeight)
                    .build()
            }
            loadingDialog = MuxLoadingDialog(ctx)
        }
        binding.help.setOnClickListener(HelpClickListener(300L, this))
        binding.sendInvitation.setOnClickListener(SendInvitationClickListener(300L, this))
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit hides the previous validation rows so they are not shown next to new
                // text, then hands the new text to the view model through ValidateInputAction.
                binding.validateResult.visibility = View.GONE
                withState(viewModel, ValidateInputAction(this@LinkedNewAccountFragment, s))
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        // Reads the current state once; these views are not updated if shopCreatorData changes
        // later.
        withState(viewModel) { state ->
            state.shopCreatorData?.roleRemainCondition?.let { condition ->
                val remainCount = condition.remainCount ?: 0L
                binding.remainCount.text = remainCount.toString()
                if (remainCount <= 0L) {
                    binding.sendInvitation.isEnabled = false
                }
            }
            // When a warning text exists, the send button is shown but disabled whatever the
            // remain count is, and the input cannot take focus.
            state.shopCreatorData?.roleRemainCondition?.warningText?.let { text ->
                // The input is locked while the warning is shown
                val callback = DisabledActionModeCallback()
                binding.warningGroup.setStyle(1)
                binding.warningGroup.visible()
                binding.sendInvitation.visibility = View.VISIBLE
                binding.sendInvitation.isEnabled = false
                binding.input.isFocusable = false
                binding.input.isFocusableInTouchMode = false
                binding.input.customSelectionActionModeCallback = callback
                binding.input.customInsertionActionModeCallback = callback
                binding.warningGroup.setTipsContent(RemainConditionTipsBinder(text))
            }
            // A null content leaves the instruction text empty.
            state.shopCreatorData?.accountBindInstruction?.let { instruction ->
                binding.instruction.text = instruction.content?.toCharSequence() ?: ""
            }
        }
        // The callback receives all three fields together, so the status is always read alongside
        // the result and error from the same state.
        selectSubscribe(
            viewModel,
            LinkedAccountState::inviteStatus,
            LinkedAccountState::inviteResult,
            LinkedAccountState::inviteError
        ) { status, data, error ->
            when (status) {
                InviteStatus.LOADING -> {
                    loadingDialog?.let {
                        // Goes through showLoadingDialog so the hook is consulted before display;
                        // nothing is shown if no dialog was created.
                        showLoadingDialog(
                            it,
                            "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYWDgRtDCx8bEng0VF62fAilEskEzN8DWCBoZCssqCUptrZSjw=="
                        )
                    }
                }
                InviteStatus.FAIL -> {
                    loadingDialog?.hide()
                    // The error, and so its message, may be null; the value is passed to showToast
                    // as it is.
                    showToast(context, error?.message)
                    eventSender.event("rd_invitation_send").params(LinkedNewAccountFragmentOClosure(error)).send()
                }
                InviteStatus.SUCCESS -> {
                    loadingDialog?.hide()
                    if (data != null) {
                        val items = ArrayList<LinkValidateData>()
                        // A non-zero code is tracked as a failed invite, while code 0 is tracked
                        // as a success and handed to InviteSuccessAction.
                        if (data.code != 0) {
                            // Hides any earlier warning first; it is shown again only if the
                            // tipsList branch runs below.
                            binding.warningGroup.gone()
                            eventSender.event("rd_invitation_send").params(InviteFailTrackParams(data)).send()
                            // Only one kind of feedback is given, in order: check results as list
                            // rows, then tips in the warning group, then the message in an alert;
                            // if all are empty, only the tracking event is sent.
                            if (data.checkResults.isNotEmpty()) {
                                for (msg in data.checkResults) {
                                    items.add(LinkValidateData(msg))
                                }
                            } else if (data.tipsList.isNotEmpty()) {
                                binding.warningGroup.setStyle(0)
                                binding.warningGroup.visible()
                                binding.warningGroup.setTipsContent(RichTextBinder(data))
                            } else if (!TextUtils.isEmpty(data.message)) {
                                val message = data.message
                                val imageUrl = MuxAlertDialog.toResourceUri(resources, R.drawable.link_account_alert_image)
                                val backText = resources.getString(R.string.common_btn_back)
                                val buttons = listOf(AlertButton(backText, BackButtonClickAction, true))
                                val alertDialog = MuxAlertDialog(
                                    coverUri = imageUrl,
                                    content = message,
                                    actionButtonModels = buttons
                                )
                                // Shown on the child fragment manager, so the alert belongs to
                                // this fragment.
                                alertDialog.show(childFragmentManager, "sheet")
                            }
                        } else {
                            eventSender.event("rd_invitation_send").params(InviteSuccessTrackParams(data)).send()
                            val successContext = context
                            // The success action needs a context, so it is skipped when the
                            // fragment is detached.
                            if (successContext != null) {
                                withState(viewModel, InviteSuccessAction(successContext))
                            }
                        }
                        // Runs for both code values; items is filled only from checkResults, so in
                        // every other case it stays empty.
                        binding.validateResult.visibility = View.VISIBLE
                        binding.validateResult.state.addItems(items)
                    }
                }
                else -> {}
            }
        }
        listenKeyboardVisibility()
    }

    /**
     * Sets up the keyboard listener with the activity and this fragment; it does nothing when the
     * fragment has no activity.
     */
    private fun listenKeyboardVisibility() {
        val rect = Rect()
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Posting to the decor view runs the frame read after its pending layout, when the
            // visible display frame is known.
            HandlerHook.viewPost(fragmentActivity.window.decorView, Runnable {
                fragmentActivity.window.decorView.getWindowVisibleDisplayFrame(rect)
            })
            // Destroying the previous util before replacing it means a recreated view does not
            // leave an older listener active.
            keyboardVisibilityUtil?.onDestroy()
            keyboardVisibilityUtil = KeyBoardVisibilityUtil(
                fragmentActivity,
                16,
                KeyboardVisibilityListener(fragmentActivity, this)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard listener holds the activity and this fragment, so it is released with the
        // view and the reference cleared. This stops a destroyed view from receiving callbacks.
        loadingDialog?.dismiss()
        keyboardVisibilityUtil?.onDestroy()
        keyboardVisibilityUtil = null
    }

    override fun pageName(): String {
        // Constant name used for page reporting and for every event sent by eventSender.
        return "link_marketing_account"
    }

    // Shows the dialog through the Helios hook, which may intercept the call
    private fun showLoadingDialog(dialog: MuxLoadingDialog, hookToken: String) {
        // preInvoke decides whether the show call is intercepted; if it is, show is skipped and
        // postInvoke gets false, otherwise the dialog is shown and postInvoke gets true.
        val hook = HeliosApiHook()
        val args = arrayOf<Any?>()
        val extraInfo = ExtraInfo(false, "()V", hookToken)
        if (hook.preInvoke(
                300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                args, "void", extraInfo
            ).isIntercept()
        ) {
            hook.postInvoke(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, extraInfo, false
            )
            // Returning here leaves the dialog hidden when the hook intercepts the call.
            return
        }
        dialog.show()
        hook.postInvoke(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
            args, extraInfo, true
        )
    }

    companion object
}
