/*
 * Decides whether to show the rate-us popup on a page and, if so, builds and shows it.
 * canShowPopup gates on isPopupAllowed, which combines remote config, login state and timestamps
 * in the shared keva repo. Showing the popup records the show time and clears the rate-us
 * timestamp. The button handlers write that timestamp back, send click events and open the store
 * review or a feedback route. The launch-times list it reads is written by
 * PraisePopupLaunchTracker.
 */
package review.popup

import com.selralin.seller.business.account.service.IAccountService
import analytics.events.EventBuilder
import androidx.fragment.app.FragmentActivity
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig
import jalsavan.R
import popup2.PopupJudge
import review.popup.PraisePopupStore.againIntervalKey
import review.popup.PraisePopupStore.intervalKey
import review.popup.PraisePopupStore.keva
import review.popup.PraisePopupStore.launchTimesKey
import router.RouteNavigator
import settings.SettingsManager2
import store.review.StoreReviewHelper

class ReviewPopupController : PopupJudge {

    private fun isPopupAllowed(pageName: String): Boolean {
        val praisePopupConfig =
            SettingsManager2.getSetting(SettingPraisePopupConfig::class.java).praisePopupConfig
        val hasLogin = ServiceRegistry.first(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).getAuthStatusFlow().value.hasLogin
        val diffTime = System.currentTimeMillis() - keva.getLong(intervalKey, 0)
        // Example: intervalDays 7 gives 604,800,000 ms, so a popup shown eight days ago passes
        // while one shown six days ago does not; a missing timestamp reads as 0 and passes.
        val overInterval = diffTime > (praisePopupConfig.intervalDays() * 24 * 60 * 60 * 1000L)
        val inPage =
            praisePopupConfig.pageNames().contains(pageName)
        val enableShow = praisePopupConfig.isEnabled()
        val ninteyDayDiffTime = keva.getLong(againIntervalKey, 0)
        // Zero means there is no pending rate-us click, either because it was never clicked or
        // because it was cleared when the popup last showed, so this check passes.
        val custom = if (ninteyDayDiffTime == 0L) {
            true
        } else {
            (System.currentTimeMillis() - ninteyDayDiffTime) > (praisePopupConfig.intervalAgainDays() * 24 * 60 * 60 * 1000L)
        }
        val oldLaunchTimes =
            keva.getStringArray(
                launchTimesKey,
                emptyArray()
            )

        // The tracker keeps at most minLaunchTimes entries, so this count reaches the minimum only
        // when all stored launches fall inside the lookback window. For example, with min 3 and
        // lookbackDays 7, if the oldest of three launches is ten days old the count is 2 and the
        // popup is blocked.
        val newLaunchLogs = mutableListOf<String>()
        oldLaunchTimes.forEach {
            if (it.toLong() >= System.currentTimeMillis() - (praisePopupConfig.lookbackDays() * 24 * 60 * 60 * 1000L)) {
                newLaunchLogs.add(it)
            }
        }
        return inPage && enableShow && overInterval && hasLogin && custom &&
                newLaunchLogs.size >= praisePopupConfig.minLaunchTimes()
    }

    private fun logClosePopupClick(pageName: String): Boolean {
        val eventBuilder = EventBuilder("button_click")
        eventBuilder.param("click_for", "close_popup")
        eventBuilder.param("page_name", pageName)
        eventBuilder.param("popup_name", "review_popup")
        eventBuilder.send()
        return true
    }

    private fun onRateUsClick(activity: FragmentActivity, pageName: String): Boolean {
        // A nonzero value makes the popup wait intervalAgainDays after this click, in addition to
        // the regular interval check.
        keva.storeLong(againIntervalKey, System.currentTimeMillis())
        StoreReviewHelper.requestReview(activity)
        val eventBuilder = EventBuilder("button_click")
        eventBuilder.param("click_for", "rate_us")
        eventBuilder.param("page_name", pageName)
        eventBuilder.param("popup_name", "review_popup")
        eventBuilder.send()
        return true
    }

    private fun onGiveFeedbackClick(activity: FragmentActivity, pageName: String): Boolean {
        // A missing URL becomes an empty string, which is still passed to the navigator.
        val feedbackUrl = SettingsManager2.getSetting(SettingPraisePopupConfig::class.java)
            .praisePopupConfig.feedbackUrl() ?: ""
        RouteNavigator.open(activity, feedbackUrl)
        val eventBuilder = EventBuilder("button_click")
        eventBuilder.param("click_for", "give_feedback")
        eventBuilder.param("page_name", pageName)
        eventBuilder.param("popup_name", "review_popup")
        eventBuilder.send()
        return true
    }

    override fun canShowPopup(activity: FragmentActivity, pageName: String, clickFor: String): Boolean {
        // Showing a DialogFragment after the host has saved its state would throw, so the popup is
        // skipped instead.
        if (activity.supportFragmentManager.isStateSaved) {
            return false
        }
        if (isPopupAllowed(pageName)) {
            // 开始组装弹窗内容
            val title = activity.application.resources.getString(R.string.seller_praise_popup_title)
            val subTitle =
                activity.application.resources.getString(R.string.seller_praise_popup_subtitle)
            val imageUri =
                MuxAlertDialog.getResourceUri(activity.resources, R.drawable.seller_push_popup_img)
            val closeBtn = ActionButtonModel.CloseActionButtonModel { logClosePopupClick(pageName) }
            //rate us
            val normalBtn = ActionButtonModel.RichActionButtonModel(
                activity.application.resources.getString(R.string.seller_rate_us),
                { onRateUsClick(activity, pageName) },
                muxButtonVariant = 0
            )
            //give feedback
            val normalBtn2 = ActionButtonModel.RichActionButtonModel(
                activity.application.resources.getString(R.string.seller_give_feedback),
                { onGiveFeedbackClick(activity, pageName) },
                muxButtonVariant = 1
            )
            val dialog = MuxAlertDialog.create(
                title, subTitle, imageUri,
                closeActionButtonModel = closeBtn, actionButtonModels = listOf(normalBtn, normalBtn2)
            )
            // The timestamps are written right after show is called, so the next check measures
            // intervalDays from this display and treats the rate-us wait as cleared.
            dialog.show(activity.supportFragmentManager, "MuxRichDialog")
            //更新弹窗展示时间戳
            keva.storeLong(intervalKey, System.currentTimeMillis())
            keva.storeLong(againIntervalKey, 0)

            // clickFor is only forwarded here as an event parameter; it plays no part in the
            // decision.
            val eventBuilder = EventBuilder("page_show")
            eventBuilder.param("type","popup")
            eventBuilder.param("popup_name","review_popup")
            eventBuilder.param("page_name", pageName)
            eventBuilder.param("click_for", clickFor)
            eventBuilder.send()
            return true
        }
        return false
    }
}
