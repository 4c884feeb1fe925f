package com.selralin.seller.business.linkaccount.page.marketing_account_page

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.setOnThrottleClickListener
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountCriteriaLayoutBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountNewAccountFragmentBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel.SimpleActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.linkaccount.page.marketing_account_page.vm.LinkedAccountViewModel
import com.selralin.seller.business.linkaccount.page.official_account_page.powerlist.LinkAccountValidateItemView
import app.datetime.DateUtils
import app.diagnostics.Ensure
import dimension.DimensionUtils
import analytics.events.PageEventTracker as EventLogger
import app.albedor.PageTrackable
import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import popup2.PopupCondition
import app.resources3.BackgroundTokens
import app.resources3.ColorTokens
import res.LayoutResources
import app.res.StringResources
import richconvert.toCommonRichText
import richconvert.toStyledText
import app.richtext.RichTextRenderer
import app.toast.MuxToast
import app.tracking.PageDurationTimer
import linkaccount.data.ValidationItem
import viewbinding.ext.fragmentViewBinding as viewBinding

/**
 * Fragment where a seller enters a marketing account and sends a link invitation. It reads initial
 * data from LinkedAccountViewModel state once, then reacts to send status changes.
 */
class LinkedNewAccountFragment : AbsFragment(), IVMSubscriber, PageTrackable, PopupCondition {
    private val binding by viewBinding(LinkAccountNewAccountFragmentBinding::bind)
    private var sheet: MuxSheet? = null
    private var loadingDialog: MuxLoadingDialog? = null
    private var keyboardUtil: KeyBoardVisibilityUtil? = null

    private val viewModel: LinkedAccountViewModel by assemViewModel()

    private val eventLogger = EventLogger { page(getPageName()) }

    override fun getPageName(): String = "link_marketing_account"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutResources.linkAccountNewAccountFragment, container, false)
        return rootView
    }

    /**
     * The keyboard listener is released here rather than in onDestroyView, so it lives as long as
     * the fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardUtil?.onDestroy()
        keyboardUtil = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PageDurationTimer.reportPageEnd(-949833501, getPageName())

        binding.validateResult.layoutManager = LinearLayoutManager(context)
        binding.validateResult.registerItemType(LinkAccountValidateItemView::class.java)

        // Without a context neither the help sheet nor the loading dialog is created, and every
        // later use of them is null-safe.
        context?.let { ctx ->
            val backgroundColor = MuxResourceUtils.resolveColor(ctx, ColorTokens.colorSurface)
            // The help sheet is built only when the surface color resolves; otherwise the help
            // button does nothing.
            backgroundColor?.let { bgColor ->
                val helpSheetBinding =
                    LinkAccountCriteriaLayoutBinding.inflate(LayoutInflater.from(context))

                helpSheetBinding.secondCriteriaText.text =
                    "· ${resources.getString(StringResources.criteriaSecond)}"
                helpSheetBinding.firstCriteriaText.text =
                    "· ${resources.getString(StringResources.criteriaFirst)}"
                helpSheetBinding.thirdCriteriaText.text =
                    "· ${resources.getString(StringResources.criteriaThird)}"

                val actions = MuxNavBar.NavActions()
                    .withPrimary(
                        ListItemBuilder().withTitle(resources.getString(StringResources.navTitle))
                    )
                    .withAction(
                        ActionBuilder()
                            .setIconRes(BackgroundTokens.helpIconRes)
                            .setEnabled(true)
                            .setOnClickListener {
                                // The nav action in the sheet closes the sheet. State-loss
                                // dismissal avoids a crash if it is tapped after state is saved.
                                sheet?.dismissAllowingStateLoss()
                            }
                    )
                    .setCompact(true)

                sheet = MuxSheet.Builder()
                    .setNavActions(actions)
                    .setContentView(helpSheetBinding.root)
                    .setVariant(1)
                    .setDimBackground(true)
                    .setBackgroundColor(bgColor.toInt())
                    .build()
            }

            loadingDialog = MuxLoadingDialog(ctx)
        }

        // The throttle stops repeated taps within 300 ms from showing the sheet twice under the
        // same tag.
        binding.help.setOnThrottleClickListener(300L) { sheet?.show(childFragmentManager, "sheet") }

        binding.sendInvitation.setOnThrottleClickListener(300L) {
            // The raw input text is passed as is, with no trimming or empty check in this
            // fragment.
            viewModel.getLinkAccountValidateResain(binding.input.text.toString())
        }

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the previous validation results, since they no longer match the
                // typed text.
                binding.validateResult.isVisible = false

                viewModel.withState { state ->
                    if (s?.isNotEmpty() == true && state.sendStatus == LinkAccountStatus.FAIL) {
                        binding.sendInvitation.text =
                            resources.getString(StringResources.copySmsButtonText)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        viewModel.withState {
            it.creatorData?.remainData?.let { remainData ->
                val remainCount = remainData.remainCount ?: 0L
                binding.remainCountText.text = "$remainCount"
                // The button is only ever disabled here, never re-enabled, so a zero count blocks
                // sending for the life of the view.
                if (remainCount <= 0L) {
                    binding.sendInvitation.isEnabled = false
                }
            }

            it.creatorData?.remainData?.tipText?.let { tipText ->
                val textSelectionActionCallback = object : ActionMode.Callback {
                    override fun onCreateActionMode(
                        mode: ActionMode?,
                        menu: Menu?
                    ): Boolean {
                        return false
                    }

                    override fun onPrepareActionMode(
                        mode: ActionMode?,
                        menu: Menu?
                    ): Boolean {
                        return false
                    }

                    override fun onActionItemClicked(
                        mode: ActionMode?,
                        item: MenuItem?
                    ): Boolean {
                        return false
                    }

                    override fun onDestroyActionMode(mode: ActionMode?) {

                    }
                }

                // When a tip is present the input is locked: the warning shows, sending is
                // disabled and the field cannot take focus or open a text menu.
                binding.warningGroup.setStyle(1)
                binding.warningGroup.show()
                binding.sendInvitation.isVisible = true
                binding.sendInvitation.isEnabled = false
                binding.input.isFocusable = false
                binding.input.isFocusableInTouchMode = false
                binding.input.customSelectionActionModeCallback = textSelectionActionCallback
                binding.input.customInsertionActionModeCallback = textSelectionActionCallback

                binding.warningGroup.setTipsContent { textView ->
                    with(RichTextRenderer) {
                        textView.renderRichText(tipText.toCommonRichText())
                    }
                }
            }

            it.creatorData?.accountBindInstruction?.let { bindInstruction ->
                binding.instructionText.text =
                    bindInstruction.officialInstructions?.toStyledText() ?: ""

                bindInstruction.acknowledgeInstruction?.let { acknowledgeInstruction ->
                    if (acknowledgeInstruction.title?.isNotEmpty() == true) {
                        binding.llyKyc.show()
                        binding.tingKnowTip.bindTitle(acknowledgeInstruction.title ?: "")
                        binding.tingKnowTip.setTips(acknowledgeInstruction.content)
                        binding.tingKnowTip.cleanIcon()
                    }
                }
            }
        }

        // Runs whenever any of status, result or error changes, so one status can be handled more
        // than once if only the result or error changes.
        viewModel.selectSubscribe(
            LinkAccountState::sendStatus,
            LinkAccountState::inviteResult,
            LinkAccountState::inviteError
        ) { status, result, error ->
            when (status) {
                LinkAccountStatus.LOADING -> {
                    loadingDialog?.show()
                }

                LinkAccountStatus.SUCCESS -> {
                    loadingDialog?.hide()
                    if (result != null) {
                        val itemModels = mutableListOf<ValidationItem>()
                        // Any code other than exactly 0, including a null code, counts as a failed
                        // invitation, even under SUCCESS status.
                        if (result.code == null || result.code != 0) {
                            binding.warningGroup.hide()

                            eventLogger.newEvent("rd_invitation_send").put {
                                param("code", result.code)
                                param("message", result.errorMessage)
                            }.send()

                            // Error details are shown by priority: per-check results first, then
                            // exception rich texts, then a plain message dialog. Only one of them
                            // is shown.
                            if (result.checkResult.isNotEmpty()) {
                                result.checkResult.forEach {
                                    itemModels.add(ValidationItem(it))
                                }
                            } else if (result.exception.isNotEmpty()) {
                                binding.warningGroup.setStyle(0)
                                binding.warningGroup.show()
                                binding.warningGroup.setTipsContent { textView ->
                                    RichTextRenderer.renderRichTexts(
                                        textView,
                                        result.exception.map { it.toCommonRichText() })
                                }
                            } else if (!TextUtils.isEmpty(result.errorMessage)) {
                                val messageStr = result.errorMessage
                                val dialog = MuxAlertDialog(
                                    content = messageStr,
                                    coverUri = MuxAlertDialog.getResourceUri(
                                        resources,
                                        BackgroundTokens.alertCoverRes
                                    ),
                                    actionButtonModels = listOf(
                                        SimpleActionButtonModel(
                                            name = resources.getString(StringResources.confirmLabel),
                                            callback = { true },
                                            isLighter = true
                                        )
                                    )
                                )
                                dialog.show(childFragmentManager, "sheet")
                            }
                        } else {
                            eventLogger.newEvent("rd_invitation_send").put {
                                param("code", result.code)
                                param("message", result.errorMessage)
                            }.send()

                            // On success the result page opens with the remaining time converted
                            // from seconds to minutes, for example 600 seconds becomes 10. Nothing
                            // opens if the remaining data is null.
                            context?.let {
                                viewModel.withState { vmState ->
                                    vmState.creatorData?.remainData?.let { remainData ->
                                        LinkedNewAccountResultActivity.launch(
                                            it,
                                            DateUtils.secondsToMinutes(remainData.remainSeconds ?: 0L)
                                        )
                                        // Unwrap the context to reach the hosting activity and close it
                                        var current: Context? = it
                                        // Walks down the ContextWrapper chain until it finds an
                                        // activity. If it never finds one, the loop ends at null
                                        // and nothing is finished.
                                        while (current != null && current !is AppCompatActivity) {
                                            current = (current as? ContextWrapper)?.baseContext
                                        }
                                        (current as? AppCompatActivity)?.finish()
                                    }
                                }
                            }
                        }

                        // Also runs on the success path, where the list is empty, so the results
                        // view shows with no items until the page closes.
                        binding.validateResult.isVisible = true
                        binding.validateResult.state.submitList(itemModels)
                    }
                }

                LinkAccountStatus.FAIL -> {
                    loadingDialog?.hide()
                    // A FAIL status shows the error message as a toast. The error may be null.
                    MuxToast.show(context, error?.message)

                    eventLogger.newEvent("rd_invitation_send").put {
                        param("code", error?.code)
                        param("message", error?.message)
                    }.send()
                }

                else -> {
                }
            }
        }

        setupKeyboardListener()
    }

    private fun setupKeyboardListener() {
        // This frame is filled after layout but never read afterwards.
        val bounds = Rect()
        activity?.let { act ->
            act.window.decorView.post {
                act.window.decorView.getWindowVisibleDisplayFrame(
                    bounds
                )
            }

            // The callback receives the keyboard height and scrolls so the send button sits just
            // above the keyboard.
            keyboardUtil = KeyBoardVisibilityUtil(act, 16) { _, keyboardHeight ->
                // Scroll the content so the send button stays above the keyboard
                try {
                    val decorHeight: Int = act.window.decorView.height
                    val scrollHeight: Int = act.window.decorView.height - keyboardHeight
                    val location = IntArray(2)
                    binding.sendInvitation.getLocationOnScreen(location)
                    // Height of the send button, taken as a fixed 44dp and not measured.
                    val sendLen: Int = DimensionUtils.roundToPx(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            44f,
                            Resources.getSystem().displayMetrics
                        )
                    )
                    // scrollLen = visible height minus the space below the button's top, minus the
                    // button height. For example, with decor 2000, keyboard 800, button top 1500
                    // and 44dp = 132px: 1200 - (2000 - 1500 - 132) = 832. It scrolls 832 plus an
                    // 8dp margin.
                    val scrollLen: Int =
                        scrollHeight - (decorHeight - location[1] - sendLen)
                    // When the button is already visible, or the keyboard has closed, the content
                    // scrolls back to the top.
                    if (scrollLen > 0) binding.scrollContainer.scrollTo(
                        0,
                        scrollLen + DimensionUtils.roundToPx(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8f,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    ) else binding.scrollContainer.scrollTo(0, 0)
                } catch (e: Throwable) {
                    // Errors from the view lookup or scrolling are reported and swallowed, so a
                    // keyboard event never crashes the page.
                    Ensure.reportThrowable(e)
                }
            }
        }
    }

    companion object
}
