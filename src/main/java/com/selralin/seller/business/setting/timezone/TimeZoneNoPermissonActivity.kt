/*
 * Shows a time zone error page: a nav bar whose back action finishes the activity, and one text
 * block with the current zone's offset, flag string and a no-permission hint. Each lifecycle
 * callback reports to the tracker before the superclass runs. onStop routes through the companion,
 * which stops the activity and may then force a pre-draw pass.
 */
package com.selralin.seller.business.setting.timezone

import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingTimeZoneErrorLayoutBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.datetime.DateUtils
import app.albedor.PageInfoProvider
import java.util.TimeZone
import app.registry.ServiceRegistry
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.ids.IconResources
import app.ids.StringRes2
import app.common.TimezoneNameParam as ITimezoneNameParam
import app.timezone.TimeZoneFlags
import sl.LifecycleTracker

public class TimeZoneNoPermissonActivity : AbsAssemActivity(), PageInfoProvider {

    private lateinit var _binding: SettingTimeZoneErrorLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Inflating the binding and setting the content view must come before bindContent, which
        // reads the nav bar and state view from it.
        _binding = SettingTimeZoneErrorLayoutBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        bindContent()
    }

    private fun bindContent() {
        _binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder()
                    .setIconRes(IconResources.navBack)
                    .setEnabled(true)
                    .setOnClickListener { finish() }
            ).withCenter(
                ListItemBuilder().withTitle(getString(StringRes2.timeZoneTitle))
            )
        )
        // The zone name comes from the first registered name-parameter service. That same name
        // drives both the flag lookup and the TimeZone below.
        val timeZoneName = ServiceRegistry.first(
            ITimezoneNameParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneNameParam"
        ).get()
        val flagId = TimeZoneFlags.getFlagIdForZone(timeZoneName)
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an unknown
        // name does not fail here.
        val timeZone = TimeZone.getTimeZone(timeZoneName)

        // Lays the text out as title, colon, offset and the flag string in parentheses on the
        // first line, with the hint on the second.
        val targetTimeZoneText =
            getString(StringRes2.timeZoneTitle) + ":" + DateUtils.formatGmtOffset(timeZone) + " (" + getString(flagId) + ")" + "\n" + getString(StringRes2.noPermissionHint)


        _binding.stateView.setStateContent(targetTimeZoneText)
    }

    override fun getPopupId(): String = "time_zone_error_page"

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
        // super.onStop is not called directly here. The companion helper runs it through
        // callSuperOnStop before the optional pre-draw.
        stopAndDispatchPreDraw(this)
    }

    /**
     * Exposes super.onStop so the static companion helper, which cannot call super itself, can run
     * it.
     */
    public fun callSuperOnStop(){
        super.onStop()
    }

    companion object {
        // Stops the activity, then forces a pre-draw pass when the crash optimizer is active.
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: TimeZoneNoPermissonActivity) {
            activity.callSuperOnStop()
            // The pre-draw is forced only when the crash optimizer has a context. Otherwise
            // stopping ends after super.onStop.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // Failures of the forced pre-draw are ignored.
                }
            }
        }
    }
}
