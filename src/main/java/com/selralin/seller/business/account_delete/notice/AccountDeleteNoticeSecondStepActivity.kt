/*
 * Shows the second account-deletion notice screen: one card of three tips with no title, a back
 * action that finishes the screen, and a Next button. The withdraw data comes from the launching
 * intent, as on the first step. Next tracks the click, opens the following step with that data,
 * then asks AccountDeleteEntrance to finish the notice activities. Lifecycle callbacks report to
 * LifecycleTracker before the superclass runs, and onStop may dispatch a pre-draw pass.
 */
package com.selralin.seller.business.account_delete.notice

import app.accountdelete.AccountDeleteEntrance
import android.os.Bundle
import android.view.View
import cards.CardBinder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepTips2Binding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import copywriting.Copyrights
import icons.IconResIds
import sl.LifecycleTracker
import app.ui.item.ActionBuilder
import app.albedor.PageTrackable
import analytics.events.TrackUtils

class AccountDeleteNoticeSecondStepActivity : AbsAssemActivity(), PageTrackable {

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val binding = AccountDeleteStepTips2Binding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Creation fails with NullPointerException if the intent has no withdraw data.
        val data = AccountDeleteEntrance.getWithdrawData(intent)!!

        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(IconResIds.navIcon)
                        .setOnClickListener {
                            finish()
                        }
                )
        )

        // A null title gives the card only its three tip lines.
        CardBinder.bind(
            binding.tips, null, listOf(
                Copyrights.tipsOne(), Copyrights.tipsTwo(), Copyrights.tipsThree()
            )
        )

        binding.next.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // Unlike the first step, the click is tracked before navigating.
                    TrackUtils.trackClick(this@AccountDeleteNoticeSecondStepActivity, "start_close")

                    // The next step is opened before the notice screens are finished, so the new
                    // screen is already launched when the first and second steps are closed.
                    with(AccountDeleteEntrance) { this@AccountDeleteNoticeSecondStepActivity.openNextStep(data) }
                    AccountDeleteEntrance.finishNoticeActivities()
                }
            }
        })
    }

    /**
     * Fixed id this screen reports through PageTrackable.
     */
    override fun getPopupId(): String = "close_notice"

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // Flush pending pre-draw listeners once the activity has stopped
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Runs only when EnterTransitionCrashOptimizer has a context; any Throwable is
            // swallowed so stopping continues.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }
}
