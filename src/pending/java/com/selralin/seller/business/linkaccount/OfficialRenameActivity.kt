/*
 * Shows a screen where a user types a new shop name and submits it, then reacts to the rename
 * result held in the view model's state. onCreate inflates the binding, wires the views and then
 * subscribes to status and result, so the subscriber can always touch the inflated views. The
 * input, text watcher and update button feed the view model through listener objects that receive
 * this activity. A SUCCESS result with code 1 broadcasts RenameSuccessEvent on the
 * application-scoped event bus and closes the page. Each lifecycle override calls
 * ActivityLifecycleHook before the superclass.
 */
package com.selralin.seller.business.linkaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import androidx.appcompat.content.res.AppCompatResources
import logging.Logger2 as Logger
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.action.IconAction
import navaction.NavAction
import com.bytedance.i18n.android.magellan.mux.navigation.action.TitleAction
import com.bytedance.i18n.android.magellan.mux.text.span.MuxFontSpan
import com.bytedance.i18n.android.magellan.mux.tools.getColorOrNull
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialRenameMainActivityBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.mux_business.input.disableSpaceInput
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.linkaccount.event.RenameSuccessEvent
import com.selralin.seller.business.linkaccount.util.ShopNameValidator
import com.selralin.seller.business.linkaccount.viewmodel.OfficialRenameState
import com.selralin.seller.business.linkaccount.viewmodel.OfficialRenameViewModel
import com.selralin.seller.business.linkaccount.viewmodel.Status

class OfficialRenameActivity : AbsActivity(), IVMSubscriber, ReportablePage {
    internal lateinit var binding: LinkAccountOfficialRenameMainActivityBinding

    /**
     * Resolved lazily through AssemViewModelLazy, using this activity as both the activity
     * provider and the ViewModelStore provider, so the instance lives as long as the activity's
     * store.
     */
    internal val viewModel: OfficialRenameViewModel by run {
        val kClass = OfficialRenameViewModel::class
        AssemViewModelLazy(
            kClass,
            AssemNameProvider(kClass),
            { null },
            ActivityProvider(this),
            ViewModelStoreProvider(this),
            { null },
            { it }
        )
    }

    private lateinit var navBar: MuxNavBar.NavActions

    companion object {
        /**
         * Passes the name under the "creator_name" extra; nothing else is put in the intent.
         */
        fun start(context: Context, creatorName: String) {
            val intent = Intent(context, OfficialRenameActivity::class.java)
            intent.putExtra("creator_name", creatorName)
            context.startActivity(intent)
        }

        // Runs the real onStop and then flushes a pending pre-draw pass of the decor view.
        @JvmStatic
        fun stopWithPreDrawDispatch(activity: OfficialRenameActivity) {
            // The real onStop runs first, so the pre-draw dispatch happens on an already stopped
            // activity. The dispatch only runs when the optimizer has a context and the API level
            // is at least 21, and any Throwable it raises is swallowed so that stopping never
            // fails.
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                val target: Activity = activity
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        target.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleHook.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setupViews and observeStatus, because both read it;
        // calling them earlier would hit an uninitialized lateinit.
        binding = LinkAccountOfficialRenameMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.container)
        setupViews()
        observeStatus()
    }

    private fun setupViews() {
        navBar = MuxNavBar.NavActions()
            .startActions(
                arrayOf<NavAction>(
                    IconAction().icon(R.drawable.ic_nav_back)
                        .visible(true)
                        .onClick {
                            finish()
                        }
                )
            )
            .title(TitleAction().text(resources.getString(R.string.menu_management_per_info)))

        binding.navBar.setNavActions(navBar)

        val tipBinding = binding.yellowTip
        val tipText = tipBinding.tipText
        val fullContent = tipText.resources.getString(R.string.rename_popup_alert_desc)
        // The link text is padded with three leading spaces and one trailing space. The trailing
        // space is later replaced on screen by the arrow icon.
        val refContent = "   " + tipText.context.getString(R.string.rename_tip_link) + " "
        val refASpan = MuxFontSpan(62)
        val iconDrawable = AppCompatResources.getDrawable(
            tipText.context,
            R.drawable.ic_tip_arrow
        )
        // Stays null when the drawable can't be loaded; otherwise it is tinted with tip_icon_tint,
        // or with the literal colour when no context or colour is available.
        val iconASpan = if (iconDrawable == null) {
            null
        } else {
            iconDrawable.colorFilter = PorterDuffColorFilter(
                tipText.context?.let { getColorOrNull(it, R.color.tip_icon_tint) } ?: Color.parseColor("#FF860D"),
                PorterDuff.Mode.SRC_ATOP
            )
            // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic size.
            iconDrawable.setBounds(
                0,
                0,
                iconDrawable.intrinsicWidth,
                iconDrawable.intrinsicHeight
            )
            ImageSpan(iconDrawable)
        }
        val summaryContent = String.format(fullContent + refContent)
        tipText.text = summaryContent
        val spannable = SpannableString(tipText.text)
        // For a link text of 4 characters, refContent has length 8. The font span then covers
        // refStart up to refStart+7, which is the three spaces and the link, leaving the trailing
        // space uncovered.
        val refStart = tipText.text.indexOf(refContent)
        spannable.setSpan(
            refASpan,
            refStart,
            refContent.length + refStart - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Covers only the final character of the text, which is refContent's trailing space, so
        // the arrow icon is shown in its place.
        spannable.setSpan(
            iconASpan,
            tipText.text.length - 1,
            tipText.text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tipText.text = spannable
        tipBinding.root.setOnClickListener(OpenPageClickListener(300L, this))
        val seedCountTextView = binding.shopNameCountText
        // Starts at zero characters; RenameTextWatcher receives this view together with the input
        // field.
        seedCountTextView.text = "0/30"
        val creatorSeedET = binding.shopNameInput
        creatorSeedET.clearEmptyInputSpace()
        creatorSeedET.disableSpaceInput()
        creatorSeedET.setErrorTipsFront(61)
        creatorSeedET.setErrorTipsColorRes(R.color.error_tips_color)
        creatorSeedET.getEditText().addTextChangedListener(RenameTextWatcher(creatorSeedET, this, seedCountTextView))
        // Returning "" drops the whole inserted chunk when ShopNameValidator rejects it, while
        // null accepts the input as typed.
        creatorSeedET.getEditText().filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if (ShopNameValidator.isInvalid(source))
                ""
            else
                null
        })
        // The button starts disabled; setUpdateButtonEnabled is internal so the listener classes
        // that are handed this activity can toggle it.
        setUpdateButtonEnabled(false)
        binding.updateBtn.setOnClickListener(UpgradeClickListener(300L, this))
    }

    internal fun setUpdateButtonEnabled(enabled: Boolean) {
        binding.updateBtn.isEnabled = enabled
    }

    private fun observeStatus() {
        // Fires when status or result changes. States other than LOADING, FAIL and SUCCESS leave
        // the views untouched.
        selectSubscribe(viewModel, OfficialRenameState::status, OfficialRenameState::result) { status, result ->
            Logger.i("OfficialRenameActivity", "status change $status")
            when (status) {
                Status.LOADING -> {
                    binding.loadingView.show()
                }

                Status.FAIL -> {
                    binding.loadingView.hide()
                    // Prefers the message from the result and falls back to the generic
                    // rename_fail_tip string when that message is null or empty.
                    if (!TextUtils.isEmpty(result?.message))
                        showToast(this@OfficialRenameActivity, result?.message)
                    else
                        showToast(
                            this@OfficialRenameActivity,
                            this@OfficialRenameActivity.resources.getString(R.string.rename_fail_tip)
                        )
                }

                Status.SUCCESS -> {
                    binding.loadingView.hide()
                    if (!TextUtils.isEmpty(result?.message)) {
                        showToast(
                            this@OfficialRenameActivity,
                            result?.message
                        )
                    }
                    // Only code 1 broadcasts the event and closes the page. A SUCCESS status with
                    // any other code leaves the user on the screen, with at most the toast shown.
                    if (result?.code == 1) {
                        ApplicationScopeViewModelProvider.get(EventBusCore::class.java).send(
                            RenameSuccessEvent::class.java.name,
                            RenameSuccessEvent,
                            0L
                        )
                        this@OfficialRenameActivity.finish()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Name under which this page is reported through ReportablePage.
     */
    override fun getPageName(): String = "shopname_reset"

    /**
     * Exposes super.onStop so the companion's static helper can invoke it, since code outside the
     * class cannot call super.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun onDestroy() {
        ActivityLifecycleHook.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityLifecycleHook.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityLifecycleHook.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        ActivityLifecycleHook.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityLifecycleHook.onStop(this)
        // The superclass onStop is called inside stopWithPreDrawDispatch. Adding a direct
        // super.onStop call here would make it run twice.
        stopWithPreDrawDispatch(this)
    }
}
