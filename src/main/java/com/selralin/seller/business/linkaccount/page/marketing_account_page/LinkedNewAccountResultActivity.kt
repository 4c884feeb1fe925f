/*
 * Shows the success screen after an account is linked, in either "official" or "marketing" mode.
 * The launchers put LINK_MODE, plus TIME_LIMIT for marketing, into the intent. onCreate inflates
 * the binding and calls setupContent, which reads the mode and fills the nav title, heading,
 * description and icon. The action button and the back key both go through onBackClick; in
 * marketing mode it also restarts LinkedAccountActivity in linked-list mode. Each lifecycle
 * callback reports to LifecycleTracker, and onStop reaches super.onStop only through forceRedraw.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import androidx.annotation.CallSuper
import app.activity.ActivityTracker
import app.albedor.PageTrackable
import app.resources3.BackgroundTokens
import app.resources3.ColorTokens
import app.res.StringResources
import app.ui.item.ListItemBuilder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar.NavActions
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountResultLayoutBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import linkaccount.LinkAccountMode
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import sl.LifecycleTracker

class LinkedNewAccountResultActivity : AbsActivity(), PageTrackable {
    /**
     * Assigned in onCreate before setupContent, which is the first place it is read.
     */
    private lateinit var binding : LinkAccountResultLayoutBinding

    /**
     * Stays null until setupContent reads the intent extra.
     */
    private var linkMode : String? = null

    companion object ResultLauncher {
        fun launchMarketing(context: Context, timeLimit: Int){
            val intent = Intent(context, LinkedNewAccountResultActivity::class.java)
            // This number is later shown, highlighted, in the marketing description.
            intent.putExtra("TIME_LIMIT", timeLimit)
            intent.putExtra("LINK_MODE", "marketing")
            context.startActivity(intent)
        }

        fun launchOfficial(context: Context){
            val intent = Intent(context, LinkedNewAccountResultActivity::class.java)
            // No TIME_LIMIT is put here, because only the marketing branch reads it.
            intent.putExtra("LINK_MODE", "official")
            context.startActivity(intent)
        }

        /**
         * Runs super.onStop first, then dispatches a pre-draw pass only when
         * EnterTransitionCrashOptimizer.getContext() is non-null. Any Throwable from that dispatch
         * is swallowed, so it never propagates out of onStop.
         */
        @JvmStatic
        fun forceRedraw(activity: LinkedNewAccountResultActivity) {
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }

    /**
     * Any mode other than "marketing", including null, reports the official popup id.
     */
    override fun getPopupId() = if (linkMode == "marketing") {
        "link_marketing_success"
    } else {
        "link_official_success"
    }

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
    }

    private fun setupContent() {
        linkMode = intent.getStringExtra("LINK_MODE")
        binding.navBar.setNavActions(
            NavActions().withCenter(
                ListItemBuilder().withTitle(
                    if (linkMode == "official") {
                        resources.getString(StringResources.officialResultNavTitle)
                    } else {
                        resources.getString(StringResources.marketingResultNavTitle)
                    }
                )
            )
        )

        // The body branches match only the two exact values, so an unknown or null mode leaves
        // title, description and icon as inflated.
        if (linkMode == "official") {
            binding.titleText.text = getString(StringResources.officialResultTitle)
            binding.descriptionText.text = getString(StringResources.officialResultDescription)
            binding.resultIcon.setIconRes(BackgroundTokens.successIcon)
        } else if (linkMode == "marketing") {
            // A missing extra defaults to 0. With timeLimit 7, the first placeholder becomes "7"
            // in the highlight color at size 52, and the second becomes "1" in the secondary
            // color.
            val limit = intent.getIntExtra("TIME_LIMIT", 0)
            binding.descriptionText.text = TextFormatter.format(
                getString(StringResources.marketingResultDescription),
                LinkTextBuilder().text(limit.toString()).color(ColorTokens.highlightColor).textSize(52).build(this) as Spannable,
                LinkTextBuilder().text("1").color(ColorTokens.secondaryHighlightColor).textSize(52).build(this) as Spannable,
            )
            binding.titleText.text = getString(StringResources.marketingResultTitle)
            binding.resultIcon.setIconRes(BackgroundTokens.successIcon)
        }

        binding.actionButton.setOnClickListener {
            onBackClick()
        }
    }

    private fun onBackClick() {
        if (linkMode == "marketing") {
            // Finishes an already-open LinkedAccountActivity, found by qualified name, before
            // starting a new one in MODE_LINKED_LIST. Official mode only finishes this screen.
            ActivityTracker.findActivity(LinkedAccountActivity::class.qualifiedName)?.finish()
            LinkedAccountActivity.startWithMode(this, LinkAccountMode.MODE_LINKED_LIST)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // In every lifecycle override shown, the tracker is notified before the super call.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = LinkAccountResultLayoutBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        setupContent()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // super.onStop is not called directly; forceRedraw calls it through superOnStop, and
        // removing that call would break the required super call.
        forceRedraw(this)
    }

    /**
     * Exposes super.onStop to forceRedraw in the companion.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back navigation follows the same path as the action button, including the marketing
        // restart.
        onBackClick()
    }

}
