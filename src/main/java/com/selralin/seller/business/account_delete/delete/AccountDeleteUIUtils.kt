/*
 * Shared helpers for the account delete pages. They tie popup show and duration tracking to a
 * dialog's lifecycle, style primary and secondary buttons, and build a nav bar whose close action
 * finishes the activity. They also look up popup text in settings by seller id and convert seconds
 * to days.
 */
package com.selralin.seller.business.account_delete.delete

import analytics.events.trackViewPageDuration
import analytics.events.trackViewPageShow
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.agreement.AgreementTextProvider
import app.registry.ServiceRegistry
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.account_delete.AccountDeleteSettings
import res.Drawables
import tracker.trackModule

/**
 * 对于页面UI通用工具
 * */
object AccountDeleteUIUtils {

    private fun finishActivity(activity: AbsAssemActivity) {
        activity.finish()
    }

    /**
     * Each ON_START resets the start time and reports a popup show carrying popup_name. Each
     * ON_STOP reports the time since the last start, so a dialog shown repeatedly yields one
     * duration per visible span.
     */
    fun MuxAlertDialog.attachEvent(popupName: String) {
        lifecycle.addObserver(object : LifecycleEventObserver {
            private var startTimeMillis: Long = SystemClock.elapsedRealtime()
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        startTimeMillis = SystemClock.elapsedRealtime()
                        view?.trackModule {
                            putPopupName(popupName, it)
                        }
                        view?.let { trackViewPageShow(it, "popup") }
                    }

                    Lifecycle.Event.ON_STOP -> {
                        view?.let { trackViewPageDuration(it, "popup", SystemClock.elapsedRealtime() - startTimeMillis) }
                    }

                    else -> Unit
                }
            }

        })
    }

    private fun putPopupName(popupName: String, it: TrackParams) {
        it.put("popup_name", popupName)
    }

    fun applyPrimaryStyle(button: MuxButton) {
        button.buttonVariant = 1
        button.muxFont = 52
        button.setBackgroundResource(Drawables.buttonBackground)
    }

    fun applySecondaryStyle(button: MuxButton) {
        button.buttonVariant = 2
        button.muxFont = 51
    }

    fun buildNavBar(activity: AbsAssemActivity): MuxNavBar.NavActions {
        return MuxNavBar.NavActions()
            .withCenter(
                ListItemBuilder().withTitle(
                    AgreementTextProvider.formatDefaultText().toString()
                )
            )
            .addEndActions(
                ActionBuilder().setIconRes(Drawables.closeIcon).setOnClickListener {
                    finishActivity(
                        activity
                    )
                }
            )
    }

    /**
     * Finds a key in the settings pdf map equal to the seller id, ignoring case, and returns its
     * value. With no match the lookup uses a null key, which gives null for a map without one.
     */
    fun getMatchingPopupText(): String? {
        val service =
            ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        val sellerId = service.getSellerId()
        val pdf = AccountDeleteSettings.settings.pdf
        val matchingPopup = pdf.keys.find { key ->
            key.equals(sellerId, ignoreCase = true)
        }
        return pdf[matchingPopup]
    }

    /**
     * Example: a null or non-numeric string gives 0, and so does one beyond Int range. 3600 gives
     * 1, since any positive amount up to a day counts as one day. 172800 gives 2, and 200000 also
     * gives 2, because division rounds down past the first day.
     */
    fun secondsToDays(second: String?): Int {
        val seconds = second?.toIntOrNull() ?: 0
        return if (seconds <= 0) {
            0
        } else {
            if (seconds <= 24 * 60 * 60) {
                1
            } else {
                seconds / (24 * 60 * 60)
            }
        }
    }

}
