/*
 * Runs a screen where the user must tick a policy checkbox before the update button is enabled,
 * and where a linked account can be unlinked after a confirmation dialog. Launcher.start packs the
 * tips and user name into intent extras, and initViews reads them back after onCreate has inflated
 * the binding. Only then does subscribeStatus begin observing the view model's status and error.
 * The agreed flag is the only local state: toggleAgreed flips it, then updateNavIcon redraws the
 * checkbox and updateSubmitEnabled syncs the button. A SUCCESS status whose error code is 1 or 2
 * posts an event and closes the screen.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialUpdateMainActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.eventbus.core.postEvent
import com.selralin.seller.business.linkaccount.page.official_account_page.vm.OfficialUpdateViewModel
import app.compat.CompatHelper
import dimension.DimensionUtils
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import router.RouteNavigator
import app.albedor.PageTrackable
import analytics.events.onButtonClickEvent
import analytics.events.onShowEvent
import linkaccount.ui.IdentificationDialogHelper
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import com.bytedance.assem.arch.viewModel.assemViewModel
import official.state.OfficialUpdateState
import official.state.VerifyStatus as Status
import seller.data.RichText
import sl.LifecycleTracker
import app.toast.MuxToast
import app.resources3.BackgroundTokens
import app.resources3.ColorTokens
import app.resources3.R
import app.verify4.VerifyCache
import app.verify4.VerifyReporter
import ui.drawable2.muxIcon

class OfficialUpdateActivity : AbsActivity(), IVMSubscriber, PageTrackable {
    /**
     * Source of the status and error fields observed in subscribeStatus, and target of
     * unlinkShopCreator from the confirm button.
     */
    internal val viewModel: OfficialUpdateViewModel by assemViewModel()
    /**
     * Assigned in onCreate before initViews and subscribeStatus, because both read it; touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LinkAccountOfficialUpdateMainActivityBinding
    private lateinit var navBar: MuxNavBar.NavActions
    /**
     * Starts false, so the update button is disabled on entry; it is not written to the
     * saved-state bundle, so recreating the activity resets it to unchecked.
     */
    private var agreed: Boolean = false

    companion object Launcher {
        fun start(
            context: Context,
            tips: List<RichText>,
            creatorName: String,
            userName: String,
            oecId: String?
        ) {
            // The keys "ting_know_tips" and "user_name" must match the reads in initViews; the
            // tips are copied into an ArrayList because the parcelable-list extra API takes that
            // type.
            Intent(context, OfficialUpdateActivity::class.java).apply {
                putParcelableArrayListExtra("ting_know_tips", ArrayList(tips))
                putExtra("creator_name", creatorName)
                putExtra("user_name", userName)
                putExtra("oec_id", oecId)
                context.startActivity(this)
            }
        }
    }

    private fun subscribeStatus() {
        viewModel.selectSubscribe(
            OfficialUpdateState::status,
            OfficialUpdateState::error,
        ) { status, errorMsg ->
            CompatHelper.logPlain("OfficialUpdateActivity", "status change $status")
            // LOADING shows the loader, FAIL and SUCCESS return to content, and any other status
            // leaves the view unchanged.
            when (status) {
                Status.LOADING -> binding.stateView.showLoading()
                Status.FAIL -> {
                    binding.stateView.showContent()
                    // TextUtils.isEmpty is true for null, so a null error or null message falls
                    // through to the generic system-error string.
                    if (!TextUtils.isEmpty(errorMsg?.message)) {
                        MuxToast.show(this@OfficialUpdateActivity, errorMsg?.message)
                    } else {
                        MuxToast.show(
                            this@OfficialUpdateActivity, resources.getString(R.string.account_bind_system_error)
                        )
                    }
                }

                Status.SUCCESS -> {
                    binding.stateView.showContent()
                    if (!TextUtils.isEmpty(errorMsg?.message)) {
                        MuxToast.show(this@OfficialUpdateActivity, errorMsg?.message)
                    }
                    // With a null error the code is null, so neither branch runs and the screen
                    // stays open; only codes 1 and 2 post an event and finish.
                    if (errorMsg?.code == 1) {
                        postEvent(VerifyCache)
                        finish()
                    } else if (errorMsg?.code == 2) {
                        postEvent(VerifyReporter)
                        finish()
                    }
                }

                else -> {}
            }
        }
    }

    private fun initViews() {
        // The back action only finishes this activity; no status or dialog is involved.
        navBar = MuxNavBar.NavActions()
            .addStartActions(ActionBuilder()
                .setIconRes(BackgroundTokens.navBack)
                .setEnabled(true)
                .setOnClickListener {
                    finish()
                }
            )
            .withCenter(ListItemBuilder().withTitle(resources.getString(R.string.account_bind_owner_content2)))
        binding.navBar.setNavActions(navBar)
        // Runs once at setup so that, with agreed false, the checkbox shows unchecked and the
        // button starts disabled.
        updateNavIcon()

        binding.policyText.let {
            // Builds a clickable span that opens the official-account terms URL through
            // RouteNavigator; the cast throws ClassCastException if build returns another
            // CharSequence type.
            it.text = TextFormatter.format(
                getString(R.string.account_bind_creator_center_policy_third_clause),
                LinkTextBuilder()
                    .textRes(R.string.account_bind_creator_center_policy_second_clause_content)
                    .maxLength(61)
                    .onClick {
                        RouteNavigator.open(
                            this@OfficialUpdateActivity,
                            IdentificationDialogHelper.getTosOfficialAccountUrl()
                        )
                    }
                    .color(ColorTokens.linkText)
                    .build(this@OfficialUpdateActivity) as SpannableStringBuilder
            )
            it.movementMethod = MovementMethods
        }

        // All four click targets get listener classes built with the same 300L value and this
        // activity, so the listeners can call back into its internal methods.
        binding.policyView.setOnClickListener(OfficialUpdateSecondaryClickListener(300L, this))
        binding.policyText.setOnClickListener(OfficialUpdateTertiaryClickListener(300L, this))
        binding.updateBtn.setOnClickListener(OfficialUpdateUpgradeClickListener(300L, this))

        // A missing tips extra yields an empty list rather than null.
        binding.tipView.setTips(
            intent.getParcelableArrayListExtra(
                "ting_know_tips"
            ) ?: listOf()
        )
        binding.unlinkCardBinding.apply {
            // A missing user_name extra leaves the card text null.
            text.text = intent.getStringExtra("user_name")
            button.setOnClickListener(OfficialUpdateUnlinkClickListener(300L, this@OfficialUpdateActivity))
        }
    }

    /**
     * The confirm button starts the unlink and logs the click; both buttons return true. Only
     * confirm calls viewModel.unlinkShopCreator(oecId), so cancel leaves the link untouched.
     */
    internal fun showUnlinkDialog(oecId: String) {
        // The show event is logged on every call, before the dialog is built.
        onShowEvent("popup") {
            put("popup_name", "unlink_double_check")
        }
        val content = resources.getString(R.string.account_bind_oec_unlink_pop_title2)
        // Shown under the tag "SecondCheckDialog" in the support fragment manager.
        MuxAlertDialog(
            content = content,
            coverUri = MuxAlertDialog.getResourceUri(
                resources, BackgroundTokens.unlinkCover
            ),
            actionButtonModels = listOf(ActionButtonModel.SimpleActionButtonModel(
                name = this.getString(R.string.account_bind_oec_unlink_pop_button1),
                isHighlight = true,
                highlightColor = ColorTokens.highlightText,
                callback = {
                    viewModel.unlinkShopCreator(oecId)
                    onButtonClickEvent("unlink") {
                        put("type", "popup")
                        put("popup_name", "unlink_double_check")
                    }
                    true
                },
            ),
                ActionButtonModel.SimpleActionButtonModel(
                    name = this.getString(R.string.account_bind_oec_unlink_pop_button2),
                    isHighlight = false,
                    callback = {
                        onButtonClickEvent("cancel") {
                            put("type", "popup")
                            put("popup_name", "unlink_double_check")
                        }
                        true
                    },
                ),
            ),
        ).show(this.supportFragmentManager, "SecondCheckDialog")
    }

    /**
     * Flips the checkbox state and refreshes both the icon and the button, so each call reverses
     * the previous one.
     */
    internal fun toggleAgreed() {
        agreed = !agreed
        updateNavIcon()
    }

    private fun updateNavIcon() {
        // The 16dp size is converted with the system display metrics, not this activity's
        // resources; at density 2.0 it gives 32f before DimensionUtils.roundToPx rounds it.
        binding.iconView.setMuxIcon(
            muxIcon {
                setWidth(
                    DimensionUtils.roundToPx(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                        )
                    )
                )
                setHeight(
                    DimensionUtils.roundToPx(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                        )
                    )
                )
                // The icon resource mirrors agreed and is recomputed on every toggle.
                setIconRes(if (agreed) BackgroundTokens.checkboxChecked else BackgroundTokens.checkboxUnchecked)
            }
        )
        // Called here so the button never differs from the icon's checked state.
        updateSubmitEnabled()
    }

    private fun updateSubmitEnabled() {
        // The button is enabled exactly when agreed is true.
        binding.updateBtn.isEnabled = agreed
    }

    /**
     * Wraps super.onStop so onStop can call the base implementation before its pre-draw flush.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun getPopupId(): String {
        return "upgrade_check"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracking is recorded before super.onCreate, matching the order in the other lifecycle
        // overrides.
        LifecycleTracker.trackCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any view setup that dereferences
        // it.
        binding = LinkAccountOfficialUpdateMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        initViews()
        // Subscribed after initViews, so the first status callback finds stateView already bound.
        subscribeStatus()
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

    /**
     * Tracking and the base stop run first; the flush below only happens when the optimizer
     * reports a context.
     */
    override fun onStop() {
        LifecycleTracker.trackStop(this)
        superOnStop()
        // Flush pending pre-draw callbacks while the optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any Throwable from dispatching pre-draw is swallowed, so onStop itself never throws
            // from this step.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }
}
