/*
 * A single input screen sends whatever text was typed to the activity-scoped view model as a
 * CHANNEL-role creator and then renders the outcome. onViewCreated builds a help sheet listing
 * three criteria and a loading dialog, wires the buttons and text watcher, and reads one snapshot
 * of state to fill the remaining count, a locking tip and the instructions. A subscription on
 * status, result and error then drives the rest: a loading dialog, a validation list, tips, an
 * alert, or a jump to the result screen that closes this activity. A keyboard listener scrolls the
 * form so the submit button stays above the keyboard, and onDestroyView tears it down.
 */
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
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import orbu.state.CreatorRole
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountCriteriaLayoutBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountNewAccountFragmentBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel.SimpleActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.linkaccount.page.marketing_account_page.vm.LinkedAccountViewModel
import com.selralin.seller.business.linkaccount.page.official_account_page.powerlist.LinkAccountValidateItemView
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
import linkaccount.ui.toCommonRichText
import linkaccount.ui.toStyledText
import app.richtext.RichTextRenderer
import app.toast.MuxToast
import app.tracking.PageDurationTimer
import linkaccount.data.ValidationItem
import viewbinding.ext.fragmentViewBinding as viewBinding

/**
 * A Fragment that also acts as a popup condition, identified by the fixed id from getPopupId,
 * which doubles as the page name for tracking.
 */
class LinkedNewAccountFragment : AbsFragment(), IVMSubscriber, PageTrackable, PopupCondition {
    private val binding by viewBinding(LinkAccountNewAccountFragmentBinding::bind)
    private var sheet: MuxSheet? = null
    private var loadingDialog: MuxLoadingDialog? = null
    private var keyboardUtil: KeyBoardVisibilityUtil? = null

    /**
     * Scoped to the activity, so any other screen in the same activity that asks for this view
     * model with the same scope shares its state, including the creatorData read below.
     */
    private val viewModel: LinkedAccountViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Every "rd_invitation_send" event sent from this screen is tagged with the popup id as its
     * page name.
     */
    private val eventLogger = EventLogger { pageName(getPopupId()) }

    override fun getPopupId(): String = "link_marketing_account"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated here and bound lazily through binding, so binding can only be
        // touched from onViewCreated until the view is destroyed.
        val rootView = inflater.inflate(LayoutResources.linkAccountNewAccountFragment, container, false)
        return rootView
    }

    /**
     * The keyboard listener and the loading dialog belong to the view: both are released here
     * and built again when the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog?.dismiss()
        keyboardUtil?.onDestroy()
        keyboardUtil = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the end of page timing under the popup id as soon as the view exists.
        PageDurationTimer.reportPageEnd(-949833501, getPopupId())

        binding.listView.layoutManager = LinearLayoutManager(context)
        // The list renders only LinkAccountValidateItemView cells, which are fed ValidationItem
        // models from the SUCCESS branch.
        binding.listView.registerCell(LinkAccountValidateItemView::class.java)

        // Both the sheet and the loading dialog are built only when a context is attached; without
        // one they stay null and the later sheet?. and loadingDialog?. calls do nothing.
        context?.let { ctx ->
            val backgroundColor = MuxResourceUtils.resolveColor(ctx, ColorTokens.colorSurface)
            // If the surface colour cannot be resolved, no sheet is built, and tapping the help
            // icon then shows nothing.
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
                    .withCenter(
                        ListItemBuilder().withTitle(resources.getString(StringResources.navTitle))
                    )
                    .addEndActions(
                        ActionBuilder()
                            .setIconRes(BackgroundTokens.helpIconRes)
                            .setEnabled(true)
                            .setOnClickListener {
                                // This end action sits in the sheet's own nav bar, so tapping it
                                // closes the open sheet rather than opening anything.
                                sheet?.dismissAllowingStateLoss()
                            }
                    )

                sheet = MuxSheet.Builder()
                    .setNavActions(actions)
                    .setCompactNavBar(true)
                    .setContentView(helpSheetBinding.root)
                    .setVariant(1)
                    .setDimBackground(true)
                    .setBackgroundColor(bgColor.toInt())
                    .build()
            }

            loadingDialog = MuxLoadingDialog(ctx)
        }

        // The 300 ms debounce stops rapid taps from stacking several copies of the sheet.
        binding.iconView.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                sheet?.show(childFragmentManager, "sheet")
            }
        })

        binding.submitButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // The raw input text is sent as is, empty or not; the result arrives later through
                // the selectSubscribe block, not as a return value.
                viewModel.verifyAndInviteCreator(binding.inputView.text.toString(), CreatorRole.CHANNEL)
            }
        })

        binding.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the validation list, so rows from the previous check are never
                // shown beside changed text.
                binding.listView.isVisible = false

                withState(viewModel) { state ->
                    if (s?.isNotEmpty() == true && state.status == LinkAccountStatus.FAIL) {
                        binding.submitButton.text =
                            resources.getString(StringResources.copySmsButtonText)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // This reads one snapshot of the state, so these fields are set once per view creation and
        // do not follow later changes to creatorData.
        withState(viewModel) {
            it.creatorData?.remainData?.let { remainData ->
                val remainCount = remainData.remainCount ?: 0L
                binding.hintView.text = "$remainCount"
                if (remainCount <= 0L) {
                    binding.submitButton.isEnabled = false
                }
            }

            // When a tip text is present the form is locked: submit is disabled, the field cannot
            // take focus, and both action mode callbacks return false in onCreateActionMode, so no
            // selection or insertion menu opens.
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

                // Style 1 is used for this locking tip, while the exception tips below use style
                // 0.
                binding.tipsBar.style = 1
                binding.tipsBar.show()
                binding.submitButton.isVisible = true
                binding.submitButton.isEnabled = false
                binding.inputView.isFocusable = false
                binding.inputView.isFocusableInTouchMode = false
                binding.inputView.customSelectionActionModeCallback = textSelectionActionCallback
                binding.inputView.customInsertionActionModeCallback = textSelectionActionCallback

                binding.tipsBar.setTipsContent {
                    RichTextRenderer.setRichText(this, tipText.toCommonRichText())
                }
            }

            it.creatorData?.accountBindInstruction?.let { bindInstruction ->
                binding.titleView.text =
                    bindInstruction.linkMarketingInstructions?.toStyledText() ?: ""

                bindInstruction.acknowledgeInstruction?.let { acknowledgeInstruction ->
                    if (acknowledgeInstruction.title?.isNotEmpty() == true) {
                        binding.contentLayout.show()
                        binding.tipView.bindTitle(acknowledgeInstruction.title ?: "")
                        binding.tipView.setTips(acknowledgeInstruction.content)
                        binding.tipView.clearBackground()
                    }
                }
            }
        }

        // The block receives the current status, verification result and error together, so each
        // branch can read all three without calling withState again.
        viewModel.selectSubscribe(
            LinkAccountState::status,
            LinkAccountState::appVerifyCreatorData,
            LinkAccountState::error
        ) { status, result, error ->
            when (status) {
                LinkAccountStatus.LOADING -> {
                    // The dialog opened here is hidden in both the SUCCESS and FAIL branches; any
                    // other status leaves it as it is.
                    loadingDialog?.show()
                }

                LinkAccountStatus.SUCCESS -> {
                    loadingDialog?.hide()
                    // A SUCCESS with no result only hides the dialog and leaves the list
                    // untouched.
                    if (result != null) {
                        val itemModels = mutableListOf<ValidationItem>()
                        // Only a code of exactly 0 counts as success: code 0 leads to the result
                        // screen, while null or any other value, for example 1001, takes this
                        // failure path.
                        if (result.code == null || result.code != 0) {
                            binding.tipsBar.hide()

                            eventLogger.newEvent("rd_invitation_send").withParams {
                                put("code", result.code)
                                put("message", result.errorMessage)
                            }.sendEvent()

                            // Only the first non-empty source is shown: check results fill the
                            // list, otherwise exception rich texts go in the tips bar, otherwise a
                            // non-empty errorMessage opens an alert. For example, two check
                            // results and one exception give two list rows and no tips.
                            if (result.checkResult.isNotEmpty()) {
                                result.checkResult.forEach {
                                    itemModels.add(ValidationItem(it))
                                }
                            } else if (result.exception.isNotEmpty()) {
                                binding.tipsBar.style = 0
                                binding.tipsBar.show()
                                binding.tipsBar.setTipsContent {
                                    RichTextRenderer.renderRichTexts(
                                        this,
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
                                            isHighlight = true
                                        )
                                    )
                                )
                                dialog.show(childFragmentManager, "sheet")
                            }
                        } else {
                            eventLogger.newEvent("rd_invitation_send").withParams {
                                put("code", result.code)
                                put("message", result.errorMessage)
                            }.sendEvent()

                            // Both the result launch and the finish need a context and remainData;
                            // if either is missing, nothing happens after the event is logged.
                            context?.let {
                                withState(viewModel) { vmState ->
                                    vmState.creatorData?.remainData?.let { remainData ->
                                        LinkedNewAccountResultActivity.launchMarketing(
                                            it,
                                            ((remainData.remainSeconds ?: 0L) / 60).toInt()
                                        )
                                        // Unwrap the context to reach the hosting activity and close it
                                        var current: Context? = it
                                        // If the chain reaches a context that is neither a
                                        // ContextWrapper nor an AppCompatActivity, current becomes
                                        // null and finish is skipped.
                                        while (current != null && current !is AppCompatActivity) {
                                            current = (current as? ContextWrapper)?.baseContext
                                        }
                                        (current as? AppCompatActivity)?.finish()
                                    }
                                }
                            }
                        }

                        // This runs for both code branches; on code 0, and on failures answered by
                        // tips or an alert, itemModels is empty, so the list becomes visible with
                        // no rows.
                        binding.listView.isVisible = true
                        binding.listView.state.submitItems(itemModels)
                    }
                }

                LinkAccountStatus.FAIL -> {
                    loadingDialog?.hide()
                    // The toast and the event both use the error from state, which may be null, so
                    // the message and code can be missing.
                    MuxToast.show(context, error?.message)

                    eventLogger.newEvent("rd_invitation_send").withParams {
                        put("code", error?.code)
                        put("message", error?.message)
                    }.sendEvent()
                }

                else -> {
                }
            }
        }

        // Set up last, after the views and listeners are bound, because its callback reads
        // binding.submitButton and binding.scrollView.
        setupKeyboardListener()
    }

    private fun setupKeyboardListener() {
        val bounds = Rect()
        activity?.let { act ->
            act.window.decorView.post {
                act.window.decorView.getWindowVisibleDisplayFrame(
                    bounds
                )
            }

            // The first callback argument is ignored; only the second value drives the scroll.
            keyboardUtil = KeyBoardVisibilityUtil(act, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) { _, keyboardHeight ->
                // Scroll the content so the send button stays above the keyboard
                try {
                    val decorHeight: Int = act.window.decorView.height
                    val scrollHeight: Int = act.window.decorView.height - keyboardHeight
                    val location = IntArray(2)
                    // location[1] is the top of the submit button in screen coordinates, which the
                    // calculation below measures against the decor height.
                    binding.submitButton.getLocationOnScreen(location)
                    val sendLen: Int = DimensionUtils.roundToPx(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            44f,
                            Resources.getSystem().displayMetrics
                        )
                    )
                    // The second callback value is the bottom of the visible frame, so scrollHeight
                    // is the keyboard height and scrollLen = the button's bottom minus the visible
                    // bottom. For example, with decor 2000, visible bottom 1200, button top 1500
                    // and 44dp = 132px: 800 - (2000 - 1500 - 132) = 432. It scrolls 432 plus an
                    // 8dp margin.
                    val scrollLen: Int =
                        scrollHeight - (decorHeight - location[1] - sendLen)
                    // When the button already sits clear, scrollLen ≤ 0, the content scrolls back
                    // to the top instead of keeping an earlier offset.
                    if (scrollLen > 0) binding.scrollView.scrollTo(
                        0,
                        scrollLen + DimensionUtils.roundToPx(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8f,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    ) else binding.scrollView.scrollTo(0, 0)
                } catch (e: Throwable) {
                    // Any exception thrown while measuring or scrolling is reported and swallowed,
                    // so a layout problem never escapes the keyboard callback.
                    Ensure.reportThrowable(e)
                }
            }
        }
    }

    companion object
}
