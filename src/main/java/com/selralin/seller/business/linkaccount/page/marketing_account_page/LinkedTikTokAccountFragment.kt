/*
 * Shows a list of linked accounts with the CHANNEL role, plus an action button and a yellow tip
 * banner, all driven by a LinkedAccountViewModel shared at activity scope. In onViewCreated it
 * sets up the list and loading dialog, caps the container height once layout has run, and asks the
 * view model for creator data. It then subscribes to three parts of LinkAccountState: the linked
 * list fills the rows, the status drives the loading dialog and toasts, and the creator data sets
 * the button and tip. Clicking the button reads the state again and either shows a check-message
 * dialog or opens the link screen.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTiktokAccountFragmentBinding
import com.bytedance.i18n.magellan.business.mine.impl.R
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.linkaccount.page.marketing_account_page.vm.LinkedAccountViewModel
import com.selralin.seller.business.linkaccount.page.official_account_page.powerlist.LinkedAccountCell
import kotlin.math.roundToInt
import linkaccount.LinkAccountMode
import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus
import linkaccount.data.ShopBindItem
import linkaccount.ui.toCommonRichText
import linkaccount.ui.toStyledText
import listutil.ListController
import mux.spans.MovementMethods
import orbu.state.CreatorRole
import app.toast.MuxToast
import app.tracking.PageDurationTimer
import app.albedor.PageTrackable
import popup2.PopupCondition
import viewbinding.ext.fragmentViewBinding as viewBinding
import analytics.events.TrackUtils
import app.richtext.RichTextRenderer

/**
 * 绑定信息展示页
 */
class LinkedTikTokAccountFragment : AbsFragment(), IVMSubscriber, PageTrackable, PopupCondition {

    /**
     * Built with LinkAccountTiktokAccountFragmentBinding.bind on the view returned by
     * onCreateView, so it is only touched from onViewCreated onward.
     */
    private val binding by viewBinding(LinkAccountTiktokAccountFragmentBinding::bind)
    /**
     * Stays null if context was null in onViewCreated, which is why every use goes through a safe
     * call.
     */
    private var loadingDialog: MuxLoadingDialog? = null

    /**
     * Requested with VMScope.Activity, so it is shared with other users of the same activity scope
     * instead of belonging to this fragment.
     */
    private val viewModel by assemViewModel(
        LinkedAccountViewModel::class,
        VMScope.Activity,
    )

    /**
     * Reused across emissions of linkedDataList; it is cleared at the start of each one, so it
     * holds only the latest filtered rows.
     */
    private val channelItems = mutableListOf<ShopBindItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports with this page's popup id, "marketing_account".
        PageDurationTimer.reportPageEnd(-949833501, getPopupId())
        context?.let {
            binding.powerList.layoutManager = LinearLayoutManager(it)
            binding.powerList.register(LinkedAccountCell::class.java)
            loadingDialog = MuxLoadingDialog(it)
        }

        // Posted so headerLayout has been measured first; read right away, its height would still
        // be 0.
        HandlerHook.viewPost(binding.constraintContainer) {
            updateContainerHeight()
        }

        // 页面加载，查询数据
        viewModel.applyCreatorData()
        // A null list leaves the rows empty, and an empty list redirects to the link-account
        // screen and finishes the activity. Otherwise only CHANNEL-role items are kept, so a list
        // with no channel items also shows nothing.
        viewModel.selectSubscribe(LinkAccountState::linkedDataList) { dataList ->
            channelItems.clear()
            if (dataList != null) {
                if (dataList.isEmpty()) {
                    activity?.let {
                        LinkedAccountActivity.startWithMode(it, LinkAccountMode.MODE_LINK_ACCOUNT)
                        it.finish()
                    }
                } else {
                    dataList.forEach {
                        if (it.shopCreator.role == CreatorRole.CHANNEL) {
                            channelItems.add(it)
                        }
                    }
                }
            }

            if (channelItems.isNotEmpty()) {
                // Flags only the final row, so the cell can tell it is last.
                channelItems.last().isLast = true
            }
            ListController.replaceItems(
                binding.powerList.state,
                channelItems
            )
        }

        viewModel.selectSubscribe(LinkAccountState::status) { status ->
            when (status) {
                LinkAccountStatus.SUCCESS -> {
                    loadingDialog?.hide()
                    MuxToast.show(
                        context,
                        resources.getString(R.string.link_broadcaster_account_already_success)
                    )
                }

                // Shows the dialog through showLoadingDialog instead of calling show directly; if
                // the dialog was never created, nothing is shown.
                LinkAccountStatus.LOADING -> {
                    loadingDialog?.let {
                        showLoadingDialog(
                            it,
                            CodePointInfo(
                                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYWDgRtDCx8bEng0VGK+dQbutHv9xIHEACb/2d7WvOdAlbuiVjQ7AuYlWgHdoC/x820SNQn0KI68mZgpFRInPzBv0uE=",
                                null
                            )
                        )
                    }
                }

                LinkAccountStatus.FAIL -> {
                    loadingDialog?.hide()
                    MuxToast.show(
                        context,
                        resources.getString(R.string.link_broadcaster_account_already_fail)
                    )
                }
                else -> {}
            }
        }

        // Does nothing until creatorData is present. The later tipText block runs after the
        // remain-count branch and overrides its visibility choices.
        selectState(viewModel) { state ->
            val data = state.creatorData ?: return@selectState
            val remainData = data.remainData
            val remainNum = remainData?.remainCount ?: 0
            // With remaining quota the tip is hidden and the button follows linkButton; only an
            // explicit true shows it.
            if (remainNum > 0) {
                binding.yellowTip.root.visibility = View.GONE
                if (data.linkButton == true) {
                    binding.actionButton.visibility = View.VISIBLE
                } else {
                    binding.actionButton.visibility = View.GONE
                }
            } else {
                // The count shown in the tip is at least 1: activateCount 0 or missing becomes 1,
                // and 3 stays 3.
                val activateNum =
                    (data.remainData?.activateCount ?: 0).let { if (it < 1) 1 else it }
                binding.actionButton.visibility = View.GONE
                binding.yellowTip.root.visibility = View.VISIBLE
                binding.yellowTip.text.text =
                    String.format(
                        resources.getString(R.string.link_broadcaster_extension_request_description),
                        activateNum
                    )
            }
            // When the server sends tipText, the button is shown but disabled and the tip shows
            // that styled text instead of the formatted extension message.
            data.remainData?.tipText?.let {
                binding.actionButton.isEnabled = false
                binding.actionButton.visibility = View.VISIBLE
                binding.yellowTip.root.visibility = View.VISIBLE
                binding.yellowTip.text.text = it.toStyledText(52)
                binding.yellowTip.text.movementMethod = MovementMethods
            }

            // If an affiliate-apply instruction exists, the KYC text view is shown and rendered as
            // rich text with clickable actions.
            data.accountBindInstruction?.affiliateApplyInstruction?.let {
                binding.tvKyc.show()
                RichTextRenderer.render(binding.tvKyc, it.toCommonRichText(), false, ActionLinkHandler(this))
                return@selectState
            }
        }

        initClickListener()
    }

    // Shows the loading dialog through the code point hook, which may intercept the call
    private fun showLoadingDialog(dialog: MuxLoadingDialog, info: CodePointInfo) {
        // Asks the invoker before the call; if beforeInvoke reports interception, the real show is
        // skipped and afterInvoke gets false. Otherwise the dialog is shown and afterInvoke gets
        // true.
        val invoker = HookInvoker()
        val args = arrayOfNulls<Any>(0)
        val callback = HookCallback(false, "()V", info)
        if (invoker.beforeInvoke(
                300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callback
            ).isIntercepted()
        ) {
            invoker.afterInvoke(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                args, callback, false
            )
            return
        }
        dialog.show()
        invoker.afterInvoke(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            callback, true
        )
    }

    private fun updateContainerHeight() {

        // Limits the list to the header height minus 44dp and 24dp, using the system display
        // density. Example: a 1000px header at density 2 gives 1000 - 88 - 48 = 864px.
        val maxHeight = binding.headerLayout.height -
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics).roundToInt() -
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToInt()
        binding.constraintContainer.maxHeight = maxHeight

        // The params are assigned back so the new matchConstraintMaxHeight is applied; changing
        // the existing object alone would not request a new layout.
        binding.powerList.layoutParams = (binding.powerList.layoutParams as ConstraintLayout.LayoutParams).apply {
            matchConstraintMaxHeight = maxHeight
        }
    }


    /**
     * Inflates the layout manually; binding later wraps this same view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.link_account_tiktok_account_fragment, container, false)
    }

    private fun initClickListener() {
        // State is read when the button is clicked, not when the listener is set, so it reflects
        // the latest checkMessage.
        binding.actionButton.setOnClickListener {
            selectState(viewModel) {
                val remainData = it.creatorData?.remainData
                // A non-empty checkMessage blocks the link flow: only the dialog is shown, and its
                // single button's callback just returns true.
                if (remainData != null && !TextUtils.isEmpty(remainData.checkMessage)) {
                    MuxAlertDialog(
                        title = getString(R.string.link_broadcaster_subacct_discription_content),
                        content = remainData.checkMessage,
                        actionButtonModels = listOf(
                            ActionButtonModel.SimpleActionButtonModel(
                                resources.getString(R.string.link_broadcaster_e_help_confirm),
                                callback = {
                                    true
                                },
                                highlightColor = R.color.dialog_confirm,
                            ),
                        )
                    ).show(childFragmentManager, "GneCheckDialog")
                    return@selectState
                }
                // With no check message, opens the link-account screen and records a "link_new"
                // click; nothing happens if the fragment has no context.
                context?.let { context ->
                    LinkedAccountActivity.startWithMode(context, LinkAccountMode.MODE_LINK_ACCOUNT)
                    TrackUtils.trackClick(this@LinkedTikTokAccountFragment, "link_new")
                }
            }

        }
    }

    /**
     * Also passed to the page-end report in onViewCreated.
     */
    override fun getPopupId(): String = "marketing_account"

    companion object
}
