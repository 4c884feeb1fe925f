/*
 * Shows the result screen after an account link, choosing its title, description and icon from the
 * "LINK_MODE" intent extra that the two launcher functions set. onCreate inflates the binding and
 * calls bindContent, which stores the mode in linkMode. getPageName and exitToAccountList read
 * that field later, so they rely on bindContent having run first. Each lifecycle override notifies
 * ActivityHook before the superclass step, and onStop reaches super.onStop through
 * flushPendingDraw. Both the action button and the back press leave through exitToAccountList.
 */
package com.selralin.seller.business.linkaccount

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleHook as ActivityHook
import com.bytedance.i18n.android.magellan.basecomponent.reportable.ReportablePage
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.action.TitleAction
import com.bytedance.i18n.android.magellan.mux.text.SpanBuilder
import com.bytedance.i18n.android.magellan.mux.text.SpanFormatter
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountResultLayoutBinding
import com.bytedance.i18n.magellan.infra.activity.ActivityStack
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class LinkedNewAccountResultActivity : AbsActivity(), ReportablePage {
  private lateinit var binding: LinkAccountResultLayoutBinding

  /**
   * Stays null until bindContent reads the intent; a missing or unrecognised mode behaves as the
   * official page name and the new-account title.
   */
  private var linkMode: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityHook.onCreate(this, savedInstanceState)
    super.onCreate(savedInstanceState)
    binding = LinkAccountResultLayoutBinding.inflate(layoutInflater)
    setContentView(binding.root)
    bindContent()
  }

  override fun onResume() {
    ActivityHook.onResume(this)
    super.onResume()
  }

  override fun onPause() {
    ActivityHook.onPause(this)
    super.onPause()
  }

  override fun onStop() {
    ActivityHook.onStop(this)
    flushPendingDraw(this)
  }

  override fun onDestroy() {
    ActivityHook.onDestroy(this)
    super.onDestroy()
  }

  override fun onStart() {
    ActivityHook.onStart(this)
    super.onStart()
  }

  override fun getPageName(): String {
    // Any value other than "marketing", including null, reports the official success page name.
    return if (linkMode == "marketing") "link_marketing_success" else "link_official_success"
  }

  /**
   * Exposes the superclass onStop so the companion helper, which cannot call super itself, can run
   * it.
   */
  fun callSuperOnStop() {
    super.onStop()
  }

  private fun bindContent() {
    linkMode = intent.getStringExtra("LINK_MODE")
    binding.navBar.setNavActions(
      MuxNavBar.NavActions().setTitle(
        TitleAction().setText(
          resources.getString(
            if (linkMode == "official") R.string.link_official_account_page_title
            else R.string.link_new_account_page_title
          )
        )
      )
    )
    // With no else branch, other modes keep the layout's default title, description and icon,
    // while the nav title and button listener are still set.
    when (linkMode) {
      "official" -> {
        binding.titleText.setText(getString(R.string.link_official_success_title))
        binding.descriptionText.setText(getString(R.string.link_official_success_tips))
        binding.resultIcon.setIconRes(R.drawable.ic_link_success)
      }
      "marketing" -> {
        // Defaults to 0 when the extra is absent; launchMarketing(ctx, 7) puts "7" in the first
        // highlighted placeholder, while the second is always "1".
        val timeLimit = intent.getIntExtra("TIME_LIMIT", 0)
        binding.descriptionText.setText(
          SpanFormatter.format(
            getString(R.string.invitation_sent_success_tips),
            SpanBuilder().text(timeLimit.toString()).color(R.color.span_highlight_primary).typography(52).build(this),
            SpanBuilder().text("1").color(R.color.span_highlight_secondary).typography(52).build(this)
          )
        )
        binding.titleText.setText(getString(R.string.link_marketing_success_title))
        binding.resultIcon.setIconRes(R.drawable.ic_link_success)
      }
    }
    binding.actionButton.setOnClickListener { exitToAccountList() }
  }

  override fun onBackPressed() {
    exitToAccountList()
  }

  private fun exitToAccountList() {
    // In marketing mode, finishes any LinkedAccountActivity still on the stack and relaunches it
    // in linked-list mode, so the user returns to a freshly opened list.
    if (linkMode == "marketing") {
      ActivityStack.findActivity(LinkedAccountActivity::class.qualifiedName)?.finish()
      LinkedAccountActivity.launch(this, LaunchMode.MODE_LINKED_LIST)
    }
    // Runs in every mode, so official mode only closes this screen.
    finish()
  }

  companion object Launcher {
    fun launchMarketing(context: Context, timeLimit: Int) {
      val intent = Intent(context, LinkedNewAccountResultActivity::class.java)
      intent.putExtra("TIME_LIMIT", timeLimit)
      intent.putExtra("LINK_MODE", "marketing")
      context.startActivity(intent)
    }

    fun launchOfficial(context: Context) {
      val intent = Intent(context, LinkedNewAccountResultActivity::class.java)
      intent.putExtra("LINK_MODE", "official")
      context.startActivity(intent)
    }

    // Stops the activity, then forces a pending pre-draw pass so an unfinished enter transition is released.
    @JvmStatic
    fun flushPendingDraw(activity: LinkedNewAccountResultActivity) {
      // Runs first and unconditionally, so the activity stops even when the pre-draw step is
      // skipped.
      activity.callSuperOnStop()
      // The pre-draw pass runs only when the optimizer has a context and the API level is 21 or
      // higher; any Throwable is swallowed so stopping completes.
      if (EnterTransitionCrashOptimizer.getContext() != null) {
        if (Build.VERSION.SDK_INT >= 21) {
          try {
            activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
          } catch (e: Throwable) {
          }
        }
      }
    }
  }
}
