/*
 * Base for login screens that tags analytics events with the page shown before this one. On attach
 * it reads that name from the view model into its own logger and the shared login tracker. On
 * resume it writes its own popup id back, so a fragment that later reads the same view model sees
 * this page as previous.
 */
package com.selralin.seller.business.account.impl.business.base

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import app.albedor.PageInfoProvider
import analytics.events.PageEventTracker as EventLogger
import com.bytedance.assem.arch.viewModel.assemViewModel as assemFragmentViewModel
import app.auth.telemetry.LoginEventReporter

abstract class AbsLoginFragment : AbsAssemFragment(), PageInfoProvider {

    private val absLoginVm: AbsLoginViewModel by assemFragmentViewModel()

    /**
     * Read once in onAttach, before onResume overwrites the view model value, so it holds the
     * prior page.
     */
    private var prevPageName: String? = null

    val eventLogger: EventLogger =
        EventLogger {
            getExtraParams2()?.let { params -> putAll(params) }
            pageName(getPopupId())
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        prevPageName = absLoginVm.prevPageName
        eventLogger.applyBaseParams {
            put("prev_page_name", prevPageName)
        }
        // The shared logger carries the previous page as well
        LoginEventReporter.eventTracker.applyBaseParams {
            put("prev_page_name", prevPageName)
        }
    }

    override fun onResume() {
        super.onResume()
        absLoginVm.prevPageName = getPopupId()
        // The shared tracker's page name follows whichever fragment resumed last.
        LoginEventReporter.eventTracker.applyBaseParams {
            pageName(getPopupId())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getExtraParams2(): Map<String, String>? {
        // A null previous page is sent as an empty string.
        return mapOf(
            "prev_page_name" to (prevPageName ?: ""),
        )
    }
}
