package com.selralin.seller.business.oldlinkaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import android.text.Spannable
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import mux.spans.LinkTextBuilder
import linkaccount.LinkAccountMode
import com.bytedance.i18n.android.magellan.mux.text.SpanFormatter
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountResultLayoutOldBinding
import app.activity.ActivityTracker

/**
 * Result screen shown after a new account was linked.
 *
 * Responsibilities:
 * - Shows the result message with the time limit highlighted
 * - Provides navigation back to account list
 * - Handles system back button by navigating to account list
 */
class OldLinkedNewAccountResultActivity : AbsActivity() {

    // ViewBinding
    private lateinit var binding: LinkAccountResultLayoutOldBinding

    companion object {
        /**
         * Starts OldLinkedNewAccountResultActivity with the specified time limit.
         *
         * @param context Application or Activity context
         * @param timeLimit Value shown in the result message
         */
        fun start(context: Context, timeLimit: Int) {
            // The context may be an application context, which needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity; this intent does not set that flag.
            val intent = Intent(context, OldLinkedNewAccountResultActivity::class.java)
            // The result screen reads this key with a default of 0, so starting it without the
            // extra shows 0 as the time limit.
            intent.putExtra("TIME_LIMIT", timeLimit)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinkAccountResultLayoutOldBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        setupViews()
    }

    /**
     * Sets up UI components and click handlers.
     * Configures navigation bar, displays time limit message, and sets up button.
     */
    private fun setupViews() {
        // Setup navigation bar
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder()
                    .setIconRes(R.drawable.nav_icon)
                    .setEnabled(true)
                    .setOnClickListener { navigateBackToList() }
            ).withCenter(
                ListItemBuilder().withTitle(resources.getString(R.string.link_new_account_page_title))
            )
        )

        // Display formatted message with the time limit highlighted
        val timeLimit = this.intent.getIntExtra("TIME_LIMIT", 0)
        // The first span fills the first placeholder of the string with the time limit and the
        // second fills the next one with the fixed count "1"; both are shown at text size 52.
        binding.messageText.setText(
            SpanFormatter.format(
                getString(R.string.sent_success_tips),
                LinkTextBuilder().text(timeLimit.toString())
                    .colorRes(R.color.highlight_time_limit)
                    .textSize(52)
                    .build(this) as Spannable,
                LinkTextBuilder().text("1")
                    .colorRes(R.color.highlight_count)
                    .textSize(52)
                    .build(this) as Spannable
            )
        )

        // Setup action button
        binding.actionButton.setOnClickListener {
            navigateBackToList()
        }
    }

    /**
     * Closes an open account list screen, reopens it in linked-list mode and finishes this screen.
     */
    private fun navigateBackToList() {
        // Finishes any existing account list first so that, after the restart below, the stack
        // holds one list screen in linked-list mode rather than a stale copy under the new one.
        ActivityTracker.findActivity(OldLinkedAccountActivity::class.qualifiedName)?.finish()
        OldLinkedAccountActivity.launch(this, LinkAccountMode.MODE_LINKED_LIST)
        finish()
    }

    /**
     * Back is overridden and the superclass is not called, so system back takes the same route as
     * the nav icon and the action button.
     */
    override fun onBackPressed() {
        ActivityTracker.findActivity(OldLinkedAccountActivity::class.qualifiedName)?.finish()
        OldLinkedAccountActivity.launch(this, LinkAccountMode.MODE_LINKED_LIST)
        finish()
    }
}
