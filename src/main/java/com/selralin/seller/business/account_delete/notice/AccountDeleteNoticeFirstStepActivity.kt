package com.selralin.seller.business.account_delete.notice

import app.accountdelete.AccountDeleteEntrance
import android.os.Bundle
import android.view.View
import cards.CardBinder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepTips1Binding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import copywriting.Copyrights
import icons.IconResIds
import sl.LifecycleTracker
import app.ui.item.ActionBuilder
import app.albedor.PageTrackable
import analytics.events.TrackUtils

class AccountDeleteNoticeFirstStepActivity : AbsAssemActivity(), PageTrackable {

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, so setContentView is what attaches the root.
        val binding = AccountDeleteStepTips1Binding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // The !! makes creation throw NullPointerException when the intent carries no withdraw
        // data; the same object feeds step two's publicPeriodDurationSeconds and
        // orderCompletedDurationSeconds and is later passed to the second step.
        val data = AccountDeleteEntrance.getWithdrawData(intent)!!

        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(IconResIds.navIcon)
                        .setOnClickListener {
                            // The back icon only finishes this screen and records no click.
                            finish()
                        }
                )
        )

        // <editor-fold desc="Step 1">
        CardBinder.bind(binding.step1, Copyrights.stepOneTitle(), listOf(Copyrights.stepOneTips()))
        // </editor-fold>

        // <editor-fold desc="Step 2">
        CardBinder.bind(
            binding.step2, Copyrights.stepTwoTitle(), listOf(
                Copyrights.stepTwoDuration(days = AccountDeleteUIUtils.secondsToDays(data.publicPeriodDurationSeconds)),
                Copyrights.stepTwoOrderDuration(days = AccountDeleteUIUtils.secondsToDays(data.orderCompletedDurationSeconds)),
                Copyrights.stepTwoItem3(), Copyrights.stepTwoItem4(), Copyrights.stepTwoItem5()
            )
        )
        // </editor-fold>

        // <editor-fold desc="Step 3">
        CardBinder.bind(binding.step3, Copyrights.stepThreeTitle(), listOf(Copyrights.stepThreeTips()))
        // </editor-fold>

        binding.next.setOnClickListener(object : DebouncedClickListener(300L) {
            // Clicks are filtered through DebouncedClickListener with the window given above, and
            // a null view does nothing.
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // This screen is not finished here; it stays below the second step until that
                    // step calls AccountDeleteEntrance.finishNoticeActivities. The click is
                    // tracked after navigation starts.
                    with(AccountDeleteEntrance) { this@AccountDeleteNoticeFirstStepActivity.openSecondNoticeStep(data) }
                    TrackUtils.trackClick(this@AccountDeleteNoticeFirstStepActivity, "view_next")
                }
            }
        })
    }

    /**
     * Fixed id this screen reports through PageTrackable.
     */
    override fun getPopupId(): String = "close_step_guide"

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
            // Any Throwable from the dispatch is caught and dropped, so onStop still returns
            // normally.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }
}
