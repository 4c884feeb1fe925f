/*
 * Runs a screen that shows a user's account details and verification results for linking an
 * official account, and enables its submit button only when the checks and consents allow it.
 * start packs the auth code, tips, user info and verify data into the intent. onCreate inflates
 * the layout, reads the intent, sets up the views and then subscribes to the view model. Status
 * changes drive the flow: INIT hands the intent's parcelables to the view model, LOADING blocks
 * submission, and PAGE_SUCCESS binds the data and registers further subscriptions. The button's
 * enabled state is recomputed from four flags that are shared by bindUserInfo, the click toggles
 * and the status handler.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import assem.viewmodel.createOwnerProvider as assemVMOwner
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as assemVMScope
import assem.viewmodel.createStoreOwnerProvider as assemVMStoreOwner
import assem.viewmodel.createDefaultArgsProvider as defaultAssemVMKey
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialVerifyMainActivityBinding
import com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.page.marketing_account_page.LinkedNewAccountResultActivity
import com.selralin.seller.business.linkaccount.page.official_account_page.powerlist.LinkAccountValidateItemView
import official.state.OfficialVerifyState as CreatorInfoPageState
import com.selralin.seller.business.linkaccount.page.official_account_page.vm.OfficialVerifyViewModel
import app.albedor.PageTrackable
import kotlinx.coroutines.Dispatchers
import linkaccount.ui.IdentificationDialogHelper
import app.compat.CompatHelper
import ui.drawable2.muxIcon
import app.resources3.BackgroundTokens
import app.resources3.ColorTokens
import app.res.StringResources
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import sl.LifecycleTracker
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import router.RouteNavigator
import seller.TTUserInfo
import seller.VerifyCreatorAvailabilityData
import seller.data.RichText
import settings.SettingsManager2
import app.toast.MuxToast
import app.tracking.addTrackParamsToIntent
import analytics.events.onShowEvent
import tracker.onSubmitResultEvent
import trackcore.ScopeHolder
import linkaccount.data.ValidationItem
import app.verify4.OfficialVerifyResultEvent
import app.verify4.VerifyCache
import official.state.VerifyStatus as LoadStatus
import official.state.allChecksPassed
import java.util.ArrayList
import kotlin.math.roundToInt

class OfficialVerifyActivity : AbsActivity(), IVMSubscriber, PageTrackable {
    /**
     * Assigned in onCreate before initViews and observeViewModel, which both read it; touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: LinkAccountOfficialVerifyMainActivityBinding
    /**
     * Built once in initViews and applied to the nav bar again on PAGE_SUCCESS.
     */
    private lateinit var navBar: MuxNavBar.NavActions
    /**
     * Read from the auth_code extra in onCreate.
     */
    private var authCode: String? = null
    /**
     * State of the first consent checkbox (leadingIcon), flipped by the first row and by the title
     * text; it is required for submission.
     */
    private var policyExpanded = false
    /**
     * Set to true by bindUserInfo when all checks passed, even if the shop name does not match;
     * set to false when any check failed.
     */
    private var nameVerified = false
    /**
     * State of the second consent checkbox (trailingIcon). It counts only when the user info
     * carries consent text. It is internal, so code outside this class, such as listeners given
     * this activity, can read or change it.
     */
    internal var policyAgreed = false
    /**
     * Resolved through AssemVMLazy from the scope, assembly name, key and owner providers, with
     * the factory provider taking this activity.
     */
    internal val viewModel: OfficialVerifyViewModel by run {
        val viewModelClass = OfficialVerifyViewModel::class
        AssemVMLazy(
            assemVMScope(this, viewModelClass),
            OfficialVerifyAssemblyNameProvider(viewModelClass),
            defaultAssemVMKey(),
            assemVMOwner(),
            assemVMStoreOwner(),
            OfficialVerifyViewModelFactoryProvider(this),
            { it },
        )
    }
    /**
     * False while status is LOADING; it is one of the four conditions in updateSubmitButton.
     */
    private var submitClickable = true
    /**
     * Maximum name length, read from the shopNameMaxLength setting on first use in the
     * text-changed action.
     */
    private val contentTopOffset: Int by lazy {
        SettingsManager2.get(CommonSettingConfig::class.java).commonSettingsData.shopNameMaxLength
    }

    companion object Launcher {
        /**
         * Every extra written here is read back by key: auth_code in readAuthCodeFromIntent,
         * ting_know_tips in initViews, and ttuser_info and verify_data in the INIT branch of
         * observeViewModel.
         */
        fun start(
            context: Context,
            auhCode: String,
            tips: List<RichText>,
            ttUserInfo: TTUserInfo,
            verifyData: VerifyCreatorAvailabilityData
        ) {
            val intent = Intent(context, OfficialVerifyActivity::class.java)
            intent.putExtra("auth_code", auhCode)
            // Copied into an ArrayList because putParcelableArrayListExtra needs one.
            intent.putParcelableArrayListExtra("ting_know_tips", ArrayList(tips))
            // The casts pick the Parcelable overload of putExtra; a value that is not Parcelable
            // would throw ClassCastException here.
            intent.putExtra("ttuser_info", ttUserInfo as Parcelable)
            intent.putExtra("verify_data", verifyData as Parcelable)
            // Tracking params are copied only when the launching context is a ScopeHolder; other
            // contexts start the page without them.
            val scopeHolder = context as? ScopeHolder
            if (scopeHolder != null) {
                intent.addTrackParamsToIntent(scopeHolder)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun stopWithPreDrawDispatch(activity: OfficialVerifyActivity) {
            activity.superOnStop()
            // Flush pending pre-draw callbacks while the transition optimizer is active.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    @SuppressLint("ResourceType")
    internal fun MuxIconView.setPolicyIcon(selected: Boolean) {
        setMuxIcon(muxIcon {
            // The icon is 16dp square, scaled by the
            // system display metrics.
            setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
            setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
            setIconRes(if (selected) BackgroundTokens.checkboxChecked else BackgroundTokens.checkboxUnchecked)
        })
    }

    private fun readAuthCodeFromIntent() {
        // Yields null when the extra is missing.
        this.authCode = this.getIntent().getStringExtra("auth_code")
    }

    private fun observeViewModel() {
        // Fires when status or error changes. Each branch handles one load status, and else
        // ignores the rest.
        viewModel.selectSubscribe(CreatorInfoPageState::status, CreatorInfoPageState::error) { status, error ->
            CompatHelper.logPlain("OfficialVerifyActivity", "status change ${status}")
            when (status) {
                LoadStatus.INIT -> {
                    // Either extra may be null if the page was started without it; both are passed
                    // to initData as they are.
                    val ttUserInfo = getIntent().getParcelableExtra<TTUserInfo>("ttuser_info")
                    val verifyData = getIntent().getParcelableExtra<VerifyCreatorAvailabilityData>("verify_data")
                    viewModel.initData(ttUserInfo, verifyData)
                }
                LoadStatus.LOADING -> {
                    // An empty item clears the nav bar title while loading.
                    binding.navBar.updateCenterAction(ListItemBuilder())
                    binding.stateView.showLoading()
                    // Submission is blocked while loading. PAGE_SUCCESS, FAIL, SUCCESS and
                    // BIND_SUCCESS each re-enable it, so every exit from loading restores the button.
                    setSubmitClickable(false)
                }
                LoadStatus.FAIL -> {
                    binding.stateView.hideLoading()
                    // Falls back to the generic unknown-error string when error is null or its
                    // message is empty.
                    val message = if (!TextUtils.isEmpty(error?.message)) error?.message else getResources().getString(StringResources.mgl_unknown_error_prompt)
                    MuxToast.show(this@OfficialVerifyActivity, message)
                    setSubmitClickable(true)
                }
                LoadStatus.SUCCESS -> {
                    binding.stateView.hideLoading()
                    setSubmitClickable(true)
                }
                LoadStatus.BIND_SUCCESS -> {
                    binding.stateView.hideLoading()
                    // Opens the result page, posts VerifyCache on the application-scope event bus
                    // under its class name, then closes this page.
                    LinkedNewAccountResultActivity.launchOfficial(this@OfficialVerifyActivity)
                    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(VerifyCache::class.java.name, VerifyCache, 0L)
                    setSubmitClickable(true)
                    finish()
                }
                LoadStatus.PAGE_SUCCESS -> {
                    // Applies the back action built in initViews again and sets the title that
                    // LOADING cleared.
                    binding.navBar.setNavActions(navBar)
                    val state = ListItemBuilder()
                    binding.navBar.updateCenterAction(state.withTitle(getResources().getString(StringResources.mgl_nav_title)))
                    binding.stateView.hideLoading()
                    // The page's own loading (initData) ends here, so submission is allowed again.
                    setSubmitClickable(true)
                    // Registered inside PAGE_SUCCESS, so user info and verify data are bound only
                    // after the page load succeeds. Each change rebinds the page and sets a new
                    // button listener.
                    viewModel.selectSubscribe(CreatorInfoPageState::ttUserInfo, CreatorInfoPageState::verifyData) { ttUserInfo, verifyData ->
                        CompatHelper.logPlain("OfficialVerifyActivity", "official verify data change")
                        binding.scrollView.setVisibility(View.VISIBLE)
                        bindUserInfo(ttUserInfo, verifyData)
                        binding.bottomLayout.setVisibility(View.VISIBLE)
                        // Submission is wired only here, after the data has been bound.
                        binding.button.setOnClickListener(OfficialVerifySubmitClickListener(300L, this@OfficialVerifyActivity))
                    }
                    viewModel.selectSubscribe(CreatorInfoPageState::shopNameVerifyMsg) { msg ->
                        CompatHelper.logPlain("OfficialVerifyActivity", "shopNameVerifyMsg change")
                        // Shows the view model's shop name message under the name field.
                        binding.editField.setTipsText(msg)
                    }
                    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                        this@OfficialVerifyActivity,
                        OfficialVerifyResultEvent::class.java.name,
                        Lifecycle.State.STARTED,
                        Dispatchers.Main.immediate,
                        false
                    ) { event: OfficialVerifyResultEvent ->
                        CompatHelper.logPlain("OfficialVerifyActivity", "reportEvent change")
                        // Each OfficialVerifyResultEvent is reported as a submit-result event,
                        // with an empty result and code 0 used when the event's values are null.
                        onSubmitResultEvent {
                            put("result", event.result ?: "")
                            put("code", event.code ?: 0)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun initViews() {
        // The back action only finishes the page.
        this.navBar = MuxNavBar.NavActions().addStartActions(ActionBuilder().setIconRes(BackgroundTokens.navBack).setEnabled(true).setOnClickListener {
            finish()
        })
        binding.navBar.setNavActions(navBar)
        val nameField = binding.editField
        nameField.hideDivider()
        nameField.setErrorTipsFront(61)
        nameField.setErrorTipsColorRes(ColorTokens.errorColor)
        nameField.setTextChangedAction { editable: Editable? ->
            // Collapse whitespace runs and cap the length of the entered name.
            val raw = editable?.toString() ?: ""
            var normalized = Regex("\\s+").replace(raw, " ")
            // Example with a cap of 5: typing "ab   cdefg" collapses to "ab cdefg" (8 chars), is
            // cut to "ab cd", and the field is rewritten with the cursor at the end.
            if (normalized.length > contentTopOffset) {
                normalized = normalized.substring(0, normalized.length.coerceAtMost(contentTopOffset))
            }
            // Rewriting only when the length changed leaves text that is already normalized
            // untouched, so the cursor stays where the user put it; a null editable is reset to
            // empty text.
            if (editable == null || normalized.length != editable.length) {
                nameField.binding.editText.setText(normalized)
                nameField.binding.editText.setSelection(normalized.length)
            }
        }
        // Input containing Chinese characters is rejected whole by returning an empty replacement,
        // while null keeps the input as typed. setFilters replaces any filters already on the
        // field.
        nameField.binding.editText.setFilters(arrayOf(InputFilter { source, _, _, _, _, _ ->
            if (IdentificationDialogHelper.containsChinese(source)) "" else null
        }))
        // Tips fall back to an empty list when the extra is missing.
        binding.tipView.setTips(getIntent().getParcelableArrayListExtra<RichText>("ting_know_tips") ?: emptyList())
        binding.list.setLayoutManager(LinearLayoutManager(binding.root.getContext()))
        // Validation results shown in this list are rendered by LinkAccountValidateItemView.
        binding.list.registerCell(LinkAccountValidateItemView::class.java)
    }

    private fun bindUserInfo(ttUserInfo: TTUserInfo?, verifyData: VerifyCreatorAvailabilityData?) {
        // Every optional section starts hidden, so a rebind never leaves a previous result
        // showing. With null user info the method stops here, and the button is not re-evaluated.
        binding.infoLayout.lastRow.setVisibility(View.GONE)
        binding.list.setVisibility(View.GONE)
        binding.frame.setVisibility(View.GONE)
        binding.separator.setVisibility(View.GONE)
        if (ttUserInfo == null) return
        val ttInfo = binding.infoLayout
        // Each of the four fields falls back to the not-provided string when its value is null or
        // empty.
        val fallback = binding.root.getContext().getString(StringResources.mgl_notprovide)
        ttInfo.text1.setText(if (!TextUtils.isEmpty(ttUserInfo.uniqId)) ttUserInfo.uniqId else fallback)
        ttInfo.text2.setText(if (!TextUtils.isEmpty(ttUserInfo.nickname)) ttUserInfo.nickname else fallback)
        ttInfo.text3.setText(if (!TextUtils.isEmpty(ttUserInfo.phone)) ttUserInfo.phone else fallback)
        ttInfo.text4.setText(if (!TextUtils.isEmpty(ttUserInfo.email)) ttUserInfo.email else fallback)
        // Null verify data leaves nameVerified as it was and skips the consent rows.
        if (verifyData == null) return
        if (verifyData.allChecksPassed()) {
            // A null match flag counts as a mismatch. The warning is shown, but nameVerified is
            // still set to true below.
            if (verifyData.isShopNameMatch != true) {
                val warningText = getResources().getString(StringResources.mgl_link_text)
                val linkSpan = LinkTextBuilder().withText(warningText).withColor(ColorTokens.linkColor).withStyle(62)
                // The build result is cast to SpannableStringBuilder so it can be appended after
                // the error prefix and a space.
                val errorSpan = linkSpan.build(binding.root.getContext()) as SpannableStringBuilder
                val wrapper = SpannableStringBuilder(getResources().getString(StringResources.mgl_error_prefix))
                wrapper.append(" ").append(errorSpan)
                binding.errorTips.setErrorText(wrapper)
                binding.errorTips.setOnClickListener(OfficialVerifyHelpClickListener(300L))
                binding.frame.setVisibility(View.VISIBLE)
                binding.separator.setVisibility(View.VISIBLE)
                // A show event for the shop-name conflict module is sent each time this warning is
                // bound.
                onShowEvent(this, "module") {
                    put("module_name", "shopname_conflict")
                }
            }
            this.nameVerified = true
        } else {
            // Each check result becomes one list item, and nameVerified is false in this branch,
            // so the button stays disabled.
            val items = ArrayList<ValidationItem>()
            for (item in verifyData.checkResults) {
                items.add(ValidationItem(item))
            }
            binding.list.getState().setItems(items)
            binding.list.setVisibility(View.VISIBLE)
            binding.separator.setVisibility(View.VISIBLE)
            this.nameVerified = false
        }
        // Icons are redrawn from the current flags, so a rebind keeps the user's earlier choices.
        binding.leadingIcon.setPolicyIcon(policyExpanded)
        binding.trailingIcon.setPolicyIcon(policyAgreed)
        updateSubmitButton()
        val policySpan = LinkTextBuilder().withTextRes(StringResources.policy_link_text).withStyle(61).onClick {
            RouteNavigator.open(this, IdentificationDialogHelper.getTosOfficialAccountUrl())
        }.withColor(ColorTokens.linkColor).build(this) as SpannableStringBuilder
        // The policy link is formatted into the title text; the movement method lets its click
        // span respond to taps.
        binding.titleText.setText(TextFormatter.format(getString(StringResources.policy_string_format), policySpan))
        binding.titleText.setMovementMethod(MovementMethods)
        // Shared by the row and the title text, so both flip the same flag and refresh the button.
        val toggleClick: () -> Unit = {
            policyExpanded = !policyExpanded
            binding.leadingIcon.setPolicyIcon(policyExpanded)
            updateSubmitButton()
        }
        binding.firstLayout.setOnClickListener(OfficialVerifyInvokeClickListener(300L, toggleClick))
        binding.titleText.setOnClickListener(OfficialVerifySecondInvokeClickListener(300L, toggleClick))
        // The second consent row is only shown when the user info carries consent text.
        val consentText = ttUserInfo.affiliateConsent?.originText
        // Hiding the row matches updateSubmitButton, which treats missing consent text as
        // accepted.
        if (!consentText.isNullOrEmpty()) {
            binding.secondLayout.show()
            binding.subtitleText.setText(ttUserInfo.affiliateConsent?.originText ?: "")
            binding.secondLayout.setOnClickListener(OfficialVerifyPolicyToggleClickListener(300L, this))
        } else {
            binding.secondLayout.hide()
        }
    }

    internal fun updateSubmitButton() {
        // Reads the user info from the view model's current state, not from bindUserInfo's
        // argument.
        val userInfo = viewModel.currentState.ttUserInfo
        val consentText = userInfo?.affiliateConsent?.originText
        // The second agreement only counts when its consent text is present.
        val policyAccepted = if (!consentText.isNullOrEmpty()) policyAgreed else true
        binding.button.setEnabled(policyExpanded && nameVerified && submitClickable && policyAccepted)
    }

    private fun setSubmitClickable(clickable: Boolean) {
        // Re-enabling submission enables the button only if the other conditions in
        // updateSubmitButton also hold.
        this.submitClickable = clickable
        updateSubmitButton()
    }

    override fun getPopupId(): String = "scan_result"

    /**
     * Exposes super.onStop to stopWithPreDrawDispatch in the companion.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is called before super in each lifecycle callback here.
        LifecycleTracker.trackCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews, and initViews must set navBar before
        // observeViewModel, whose PAGE_SUCCESS branch applies it again.
        binding = LinkAccountOfficialVerifyMainActivityBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        readAuthCodeFromIntent()
        initViews()
        observeViewModel()
    }

    override fun onDestroy() {
        LifecycleTracker.trackDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.trackPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.trackResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.trackStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.trackStop(this)
        // super.onStop is not called directly here; the companion helper runs it and then
        // dispatches pending pre-draw callbacks.
        stopWithPreDrawDispatch(this)
    }
}
