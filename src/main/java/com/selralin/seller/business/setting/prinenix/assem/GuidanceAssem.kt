/*
 * Shows the guidance title for the holiday setting screen: a start time, a time zone flag and a
 * GMT offset, followed by a fixed guidance line. On container setup, it binds the layout,
 * subscribes to the activity-scoped view model's data and updateData, and draws an initial title.
 * Each state update sets the time, either from the shop's holiday start in seconds or from the
 * region rules. All paths end in setDisplayTime, which renders the title in the seller's time
 * zone.
 */
package com.selralin.seller.business.setting.prinenix.assem

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingPrineNixGuidanceLayoutBinding
import com.selralin.seller.business.setting.prinenix.PrineNixViewModel
import app.datetime.DateUtils
import prinenix.PrineNixState
import text.util.longOrDefault
import app.resources4.LayoutIds
import resids.MagellanStringRes
import seller.GetShopPrineNixData
import app.registry.ServiceRegistry
import app.timezone.TimeZoneFlags
import app.user.IRegionService
import com.selralin.seller.business.user.service.IUserService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class GuidanceAssem : UISlotAssem() {
    private val viewModel by assemViewModel(clazz = PrineNixViewModel::class, scope = VMScope.Activity)
    /**
     * Set in onContainerViewReady. Every render path writes through it, so nothing may touch it
     * before the view is ready.
     */
    private lateinit var binding: SettingPrineNixGuidanceLayoutBinding
    override fun getLayoutId(): Int = LayoutIds.settingPrineNixGuidance

    override fun onContainerViewReady(view: View) {
        // The binding has to exist before subscribing, because the subscription callbacks write
        // into it straight away.
        binding = SettingPrineNixGuidanceLayoutBinding.bind(view)
        subscribeViewModel()
        // Gives the title a value before any data arrives, using only the region rules.
        refreshDisplayTime()
    }

    private fun subscribeViewModel() {
        viewModel.selectSubscribe(PrineNixState::data) {
            applyData(it)
        }
        viewModel.selectSubscribe(PrineNixState::updateData) {
            applyUpdateData(it)
        }
    }

    /**
     * Holds the same time-selection rules as applyData but leaves the warehouse notice alone, so
     * the notice depends only on data and not on updateData.
     */
    private fun applyUpdateData(it: GetShopPrineNixData?) {
        it ?: return
        // takeIf turns both null and "" into null, so only a non-empty start time counts as set.
        val parseHolidayModes = it.shopHolidayStartTimeSecond.takeIf { it.isNullOrEmpty().not() }

        // With no start time, the current time is shown if the region is in the supported list, in
        // the optional list, or is "US". Any other region gets null, which renders as "00:00".
        if (parseHolidayModes.isNullOrEmpty()) {
            val currentRegionCode = ServiceRegistry.get(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getCurrentRegion().code
            val supportedCodes = ServiceRegistry.get(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getSupportedRegionCodes()
            val countryCodes = ServiceRegistry.get(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getOptionalRegionCodes()
            if (supportedCodes.contains(currentRegionCode) ||
                countryCodes.contains(currentRegionCode) ||
                currentRegionCode == "US"
            ) {
                setDisplayTime(Date())
            } else {
                setDisplayTime(null)
            }
        }
        // A set start time always wins. For example, "1700000000" becomes 1700000000000 ms. Text
        // that is not a number falls back to longOrDefault's default before the multiplication.
        parseHolidayModes?.also {
            // The start time is given in seconds
            setDisplayTime(
                Date(it.toLongOrNull().longOrDefault() * 1000)
            )
        }
    }

    private fun applyData(it: GetShopPrineNixData?) {
        it ?: return
        val parseHolidayModes = it.shopHolidayStartTimeSecond.takeIf { it.isNullOrEmpty().not() }

        if (parseHolidayModes.isNullOrEmpty()) {
            val currentRegionCode = ServiceRegistry.get(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getCurrentRegion().code
            val supportedCodes = ServiceRegistry.get(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getSupportedRegionCodes()
            val countryCodes = ServiceRegistry.get(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getOptionalRegionCodes()
            if (supportedCodes.contains(currentRegionCode) ||
                countryCodes.contains(currentRegionCode) ||
                currentRegionCode == "US"
            ) {
                setDisplayTime(Date())
            } else {
                setDisplayTime(null)
            }
        }
        parseHolidayModes?.also {
            // The start time is given in seconds
            setDisplayTime(
                Date(it.toLongOrNull().longOrDefault() * 1000)
            )
        }

        // A null warehouseNumber counts as 0. The notice is shown only for two or more warehouses,
        // so 2 shows it and 1 or null hides it.
        if ((it.warehouseNumber ?: 0) > 1) {
            binding.noticeTitle.isVisible = true
            binding.noticeContent.isVisible = true
        } else {
            binding.noticeTitle.isVisible = false
            binding.noticeContent.isVisible = false
        }
    }

    /**
     * Unlike applyData and applyUpdateData, this check has no "US" case. A US region outside both
     * lists starts at "00:00" until data arrives.
     */
    private fun refreshDisplayTime() {
        val currentRegionCode = ServiceRegistry.get(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getCurrentRegion().code
        val supportedCodes = ServiceRegistry.get(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getSupportedRegionCodes()
        val countryCodes = ServiceRegistry.get(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getOptionalRegionCodes()
        if (supportedCodes.contains(currentRegionCode) ||
            countryCodes.contains(currentRegionCode)
        ) {
            setDisplayTime(Date())
        } else {
            setDisplayTime(null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDisplayTime(date: Date?) {
        val cachedCommonData = ServiceRegistry.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCachedCommonData(false)
        // Uses the seller's configured zone name when the cached data has one, and the device
        // default otherwise. Java's getTimeZone maps an unknown ID to GMT.
        val timeZone = cachedCommonData?.globalSeller?.timezone?.name?.let {
            TimeZone.getTimeZone(it)
        } ?: TimeZone.getDefault()
        // A 24-hour format in the chosen zone, so 14:05 UTC shows as "22:05" for a UTC+8 seller
        // zone.
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        dateFormat.timeZone = timeZone
        // Returns a string resource ID for the zone's flag text, which is resolved through the app
        // context below.
        val flag = TimeZoneFlags.getFlagIdForZone(timeZone.id)
        val timeZoneName = DateUtils.formatGmtOffset(timeZone!!)

        var str = ServiceRegistry.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.getString(MagellanStringRes.prineNixStartTimeFormat)
        // A null date, meaning an unsupported region with no start time, renders as "00:00".
        val displayTimeStr = date?.let { dateFormat.format(it) } ?: "00:00"
        val flagStr = ServiceRegistry.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.getString(flag)

        // The template receives three arguments in order: the time text, the flag text, and the
        // offset name wrapped in parentheses.
        str = String.format(str, displayTimeStr, flagStr, "($timeZoneName)")

        var text2 = ServiceRegistry.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.getString(MagellanStringRes.prineNixTimezoneGuidance)

        // The formatted start-time line and the guidance text are joined by a newline into the
        // single title view.
        binding.titleText.text = "$str\n$text2"
    }
}
