/*
 * Shows a screen where the user ticks an agreement box and submits an upgrade, or starts an unlink
 * flow through a confirmation dialog. Callers start it through launch, which packs tips and user
 * data into Intent extras. onCreate then inflates the binding, wires views and listeners in
 * setupViews, and subscribes to the view model in observeViewModel. The `checked` flag is shared
 * state: toggleChecked flips it and updateIcon redraws the box and enables the submit button to
 * match. View model status changes show or hide the loading view and show toasts, and success
 * codes 1 and 2 post an app-wide event and close the screen.
 */
package com.selralin.seller.business.linkaccount

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import logging.Logger2 as Logger
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook as LifecycleHook
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.action.IconAction
import com.bytedance.i18n.android.magellan.mux.navigation.action.TitleAction
import com.bytedance.i18n.android.magellan.mux.text.MuxLinkMovementMethod
import com.bytedance.i18n.android.magellan.mux.text.MuxSpanBuilder
import com.bytedance.i18n.android.magellan.mux.text.MuxSpanFormatter
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialUpdateMainActivityBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.dialog.button.DialogButton
import app.toast.MuxToast
import router.RouteNavigator as SmartRouterUtils
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.linkaccount.events.RenameSuccessEvent
import com.selralin.seller.business.linkaccount.events.UpgradeSuccessEvent
import com.selralin.seller.business.linkaccount.richtext.ShopNameValidator
import app.loadstate.LoadState
import com.selralin.seller.business.linkaccount.viewmodel.OfficialUpdateState
import com.selralin.seller.business.linkaccount.viewmodel.OfficialUpdateViewModel
import kotlin.math.roundToInt
import seller.data.RichText

class OfficialUpdateActivity : AbsActivity(), IVMSubscriber, ReportablePage {
    /**
     * Assigned in onCreate before any other method uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: LinkAccountOfficialUpdateMainActivityBinding
    private lateinit var navBar: MuxNavBar.Builder

    // View model scoped to this activity
    internal val viewModel: OfficialUpdateViewModel by OfficialUpdateViewModel::class.let { viewModelClass ->
        AssemViewModelLazy(
            viewModelClass,
            AssemTagProvider(viewModelClass),
            { null },
            ActivityProvider(this),
            ViewModelStoreProvider(this),
            { null },
            { it }
        )
    }

    /**
     * Order matters: the binding must exist before setupViews and observeViewModel, because both
     * read its views and an early state emission would touch loadingView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleHook.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = LinkAccountOfficialUpdateMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // Navigation bar setup
        navBar = MuxNavBar.Builder()
            .setStartActions(
                IconAction()
                    .setIcon(R.drawable.ic_nav_back)
                    .setAutoMirrored(true)
                    .setOnClick {
                        // Back closes the screen straight away, with no confirmation and no state
                        // saved.
                        finish()
                    }
            )
            .setTitle(
                TitleAction()
                    .setText(resources.getString(R.string.upgrade_popup_title))
            )

        binding.navBar.setNavActions(navBar)
        // The first render uses `checked` as false, so the box shows unselected and updateBtn
        // starts disabled.
        updateIcon()

        // Builds the clickable link part of the agreement sentence; a tap opens the URL returned
        // by ShopNameValidator.policyUrl() through the router.
        val builder = MuxSpanBuilder()
            .setText(R.string.agreement_link_text)
            .setTextStyle(61)
            .setOnClick {
                SmartRouterUtils.open(this, ShopNameValidator.policyUrl())
            }
            .setColor(R.color.text_link)
            .build(this) as SpannableStringBuilder

        // MuxSpanFormatter inserts the link span into the tip string, so the link keeps its colour
        // and click handler inside the longer text.
        binding.policyText.text = MuxSpanFormatter.format(getString(R.string.agreement_sign_tip_app), builder)
        // Without this movement method the span's click handler would not receive taps on the
        // TextView.
        binding.policyText.movementMethod = MuxLinkMovementMethod
        // Each listener gets 300L and this activity; the policy row and the policy text each have
        // their own listener instance.
        binding.policyView.setOnClickListener(ThrottledClickListener(300L, this))
        binding.policyText.setOnClickListener(SecondThrottledClickListener(300L, this))
        binding.updateBtn.setOnClickListener(UpgradeClickListener(300L, this))
        // A missing tips extra gives an empty list, so setTips is always called with a non-null
        // list.
        val tips = intent.getParcelableArrayListExtra<RichText>("ting_know_tips") ?: listOf()
        binding.tingKnowTipView.setTips(tips)

        with(binding.unlinkCard) {
            // The key must match the one written in launch; if the extra is absent, getStringExtra
            // returns null.
            userNameText.text = intent.getStringExtra("user_name")
            unlinkBtn.setOnClickListener(UnlinkClickListener(300L, this@OfficialUpdateActivity))
        }
    }

    /**
     * Logs a "popup" show event, then offers two buttons. The first is the unlink button in the
     * negative colour, which hands oecId to UnlinkConfirmAction. The second is cancel, which logs
     * a "cancel" click.
     */
    internal fun showSecondCheckDialog(oecId: String?) {
        EventSender.sendShow(this, "popup") { }

        val content = resources.getString(R.string.unlink_confirm_content)
        val icon = MuxAlertDialog.getResourceUri(resources, R.drawable.ic_unlink_dialog)
        val buttons = listOf(
            DialogButton(
                getString(R.string.account_action_unlink),
                UnlinkConfirmAction(oecId, this),
                true,
                R.color.text_negative
            ),
            DialogButton(getString(R.string.seller_center_cancel_common), {
                EventSender.sendClick(this, "cancel") { }
                true
            }, false)
        )
        MuxAlertDialog(coverUri = icon, content = content, actionButtonModels = buttons)
            .show(supportFragmentManager, "SecondCheckDialog")
    }

    /**
     * Keep flipping and redrawing together: changing `checked` without updateIcon leaves the icon
     * and the submit button out of sync.
     */
    internal fun toggleChecked() {
        checked = !checked
        updateIcon()
    }

    private fun updateIcon() {
        binding.checkBox.setMuxIcon(
            muxIcon {
                // Converts 16dp to pixels with the system display metrics and rounds; at density
                // 2.625 this gives 42 px, at 2.0 it gives 32 px.
                width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics).roundToInt()
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics).roundToInt()
                iconRes =
                    if (checked) {
                        R.drawable.ic_check_selected
                    } else {
                        R.drawable.ic_check_unselected
                    }
            }
        )

        // Update submit button state based on checked status
        updateSubmitEnabled()
    }

    /**
     * The submit button is enabled exactly when the agreement box is ticked.
     */
    private fun updateSubmitEnabled() {
        val isEnabled = checked

        binding.updateBtn.isEnabled = isEnabled
    }

    private fun observeViewModel() {
        // Fires when status or result changes, and the callback receives both values together.
        selectSubscribe(viewModel, OfficialUpdateState::status, OfficialUpdateState::result) { status, payload ->
            Logger.log("OfficialUpdateActivity", "status change $status")
            when (status) {
                LoadState.LOADING -> binding.loadingView.show()
                // A null or empty message from the payload falls back to the default failure
                // string, so a failed request always shows a toast.
                LoadState.FAIL -> {
                    binding.loadingView.hide()
                    val msg = payload?.message
                    if (!TextUtils.isEmpty(msg)) {
                        MuxToast.show(this@OfficialUpdateActivity, msg)
                    } else {
                        MuxToast.show(this@OfficialUpdateActivity, resources.getString(R.string.upgrade_fail_default))
                    }
                }

                // On success a message is shown only when it is non-empty. Code 1 posts
                // RenameSuccessEvent and code 2 posts UpgradeSuccessEvent, and both close the
                // screen. Any other code, or a null payload, leaves the screen open.
                LoadState.SUCCESS -> {
                    binding.loadingView.hide()
                    val msg = payload?.message
                    if (!TextUtils.isEmpty(msg)) {
                        MuxToast.show(this@OfficialUpdateActivity, msg)
                    }
                    when (payload?.code) {
                        1 -> {
                            // The bus comes from an application-scope provider, so listeners
                            // outside this activity can get the event after it finishes. The
                            // event's class name is the key it is posted under.
                            val bus = ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                            bus.post(RenameSuccessEvent::class.java.name, RenameSuccessEvent, 0L)
                            finish()
                        }

                        2 -> {
                            val bus = ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                            bus.post(UpgradeSuccessEvent::class.java.name, UpgradeSuccessEvent, 0L)
                            finish()
                        }
                    }
                }

                else -> Unit
            }

        }
    }

    /**
     * Starts false, so the user must tick the box before the upgrade can be submitted.
     */
    internal var checked = false

    override fun getPageName(): String {
        // Page name reported for this screen through ReportablePage.
        return "upgrade_check"
    }

    override fun onDestroy() {
        LifecycleHook.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleHook.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleHook.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleHook.onStart(this)
        super.onStart()
    }

    /**
     * After the stop, if EnterTransitionCrashOptimizer has a context, pending pre-draw listeners
     * on the decor view are run. Any Throwable they raise is dropped, so onStop itself never fails
     * because of them.
     */
    override fun onStop() {
        LifecycleHook.onStop(this)
        super.onStop()
        // Flush pending pre-draw listeners once the activity is stopped
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // Ignored
                }
            }
        }
    }

    companion object {
        /**
         * Tips are copied into an ArrayList because putParcelableArrayListExtra needs one. The
         * keys "ting_know_tips" and "user_name" must match those read in setupViews.
         */
        fun launch(context: Context, tips: List<RichText>, creatorName: String, userName: String, oecId: String?) {
            context.startActivity(Intent(context, OfficialUpdateActivity::class.java).apply {
                putParcelableArrayListExtra("ting_know_tips", ArrayList(tips))
                putExtra("creator_name", creatorName)
                putExtra("user_name", userName)
                putExtra("oec_id", oecId)
            })
        }
    }
}
