/*
 * Renders the final screen after account deletion, which is left only by logging out. onCreate
 * fills the message with today's date in long form plus a footer note. It then fetches a link
 * target asynchronously: on success the extra link is shown and opens that URL in an external
 * viewer, and on failure it is hidden. The state button logs the user out, and the system back
 * press is ignored. Each lifecycle callback reports to LifecycleTracker before calling the
 * superclass, and onStop reaches the superclass only through stopAndRedraw.
 */
package com.selralin.seller.business.account_delete.delete.third

import com.selralin.seller.business.account.service.IAccountService as AccountService
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteFinishPageBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import app.datetime.DateFormatService
import app.datetime.DateFormatToken
import app.datetime.FormatTimeParams
import app.diagnostics.Ensure
import executor.ExecutorDispatchers
import ui.drawable2.muxIcon
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import mux.spans.LinkTextBuilder
import app.registry.ServiceRegistry
import sl.LifecycleTracker
import app.albedor.PageTrackable
import res.ColorRes
import deleteaccount.DeleteAccountIcons
import app.agreement.AgreementTextProvider
import tasks.AsyncTaskRunner
import com.bytedance.i18n.magellan.infra.event_sender.EventSender

class AccountDeleteFinishedActivity : AbsActivity(),
    PageTrackable {

    /**
     * Page id reported through PageTrackable.
     */
    override fun getPopupId(): String = "close_result"

    /**
     * Left empty so the system back action cannot leave this screen; the state button's logout is
     * the exit offered here.
     */
    override fun onBackPressed() {
        // disable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.trackCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        val binding = AccountDeleteFinishPageBinding.inflate(layoutInflater, null, false)

        setContentView(binding.root)

        AgreementTextProvider.getPlaceholderText().toString()

        // The current time, formatted by the registered date service with the LONG token, is
        // passed into the deletion-date text.
        val nowText = AgreementTextProvider.formatDeletionDate(
            dateStamp = ServiceRegistry.first(
                DateFormatService::class.java,
                "com/bytedance/i18n/magellan/infra/region/api/IDateFormatService"
            ).formatTime(
                FormatTimeParams(
                    timeMillis = System.currentTimeMillis(),
                    signal = listOf(DateFormatToken.LONG)
                )
            )
        )

        binding.messageText.text = "$nowText\n${AgreementTextProvider.getFooterNote()}\n"

        // The fetched string becomes the URL the link opens; if the task fails, the link is hidden
        // instead.
        AsyncTaskRunner.runAsync(AccountDeleteUIUtils.getMatchingPopupText()) {
            setupExtraLink(binding, this, it)
        }.onFailure {
            hideExtraLink(binding)
        }

        // Debounced by 300 ms so repeated taps do not start several logouts.
        binding.stateButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) {
                    return
                }
                EventSender.trackClick(this@AccountDeleteFinishedActivity, "back")
                lifecycleScope.launch(ExecutorDispatchers.mainDispatcher) {
                    // The account service is looked up at click time, and logout runs on the main
                    // dispatcher within this activity's lifecycle scope.
                    val accountService = ServiceRegistry.first(
                        AccountService::class.java,
                        "com/selralin/seller/business/account/service/IAccountService"
                    )
                    accountService.logout(this@AccountDeleteFinishedActivity)
                }
            }
        })
    }

    private fun setupExtraLink(binding: AccountDeleteFinishPageBinding, activity: AccountDeleteFinishedActivity, pdf: String) {
        binding.extraLink.show()
        binding.extraLink.setText(
            LinkTextBuilder()
                .icon(muxIcon {
                    setTintAttr(ColorRes.TextPrimary)
                    setIcon(DeleteAccountIcons.DEFAULT_ICON)
                    // 16 dp is converted to pixels with the system display density, e.g. a density
                    // of 2.0 gives 32 px; width and height match, so the icon is square.
                    setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                    setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                })
                .textSize(51)
                .text(" ${AgreementTextProvider.getLinkLabel()}")
                .build(activity)
        )
        binding.extraLink.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) {
                    return
                }
                EventSender.trackClick(activity, "download")
                launchPdfViewer(activity, pdf)
            }
        })
    }

    private fun hideExtraLink(binding: AccountDeleteFinishPageBinding) {
        binding.extraLink.hide()
    }

    /**
     * Opens the URL as a browsable VIEW intent in a new task, so a non-activity context also
     * works. Any failure, such as no app handling the URI, is reported through Ensure and not
     * rethrown.
     */
    private fun launchPdfViewer(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (e: Throwable) {
            Ensure.reportThrowable(e)
        }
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
        // super.onStop is not called here directly; stopAndRedraw calls it through onStopSuper
        // before the optional redraw.
        stopAndRedraw(this)
    }

    /**
     * Lets stopAndRedraw, which works on an activity passed in, run the superclass onStop of that
     * instance.
     */
    fun onStopSuper() {
        super.onStop()
    }

    // Runs the real onStop, then forces a pre-draw pass while the enter-transition crash optimizer is active.
    fun stopAndRedraw(activity: AccountDeleteFinishedActivity) {
        activity.onStopSuper()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                // Errors from the forced pre-draw are swallowed, so stopping the activity never
                // fails because of it.
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignore: Throwable) {
            }
        }
    }
}
