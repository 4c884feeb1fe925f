/*
 * Provides the home tab's service hooks. These are its key, flags read from the workbench and
 * revamp experiments, and an organisation-account check that falls back to false when no account
 * service or account is found. refresh drops the cached home data JSON. isEnabled also depends on
 * a guide flag kept in a Keva repo.
 */
package app.home.hooks

import app.home.HomeTabService
import com.bytedance.keva.Keva
import com.selralin.seller.business.home.repo.HomeDataLocalSettings
import com.selralin.seller.business.home.settings.UKWorkBenchAB
import com.selralin.seller.business.home.settings.WorkBenchRevampABSettings
import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import settings.SettingsManager2

class WorkBenchGuideProvider: HomeTabService {
    override fun refresh() {
        SettingsManager2.obtain(HomeDataLocalSettings::class.java).setHomeDataJsonString(null)
    }

    override val serviceKey: String get() {
        return SERVICE_KEY
    }

    /**
     * isLoading returns the same workbench experiment result that isEnabled starts from.
     */
    override val isLoading: Boolean get() {
        return UKWorkBenchAB.isWorkbenchEnabled()
    }

    override val isEnabled: Boolean get() {
        // This is true only while the workbench is enabled and the guide flag is unset. A missing
        // key counts as false, meaning the guide has not been shown.
        return UKWorkBenchAB.isWorkbenchEnabled() && !kevaRepo.getBoolean("showedWBenchGuide", false)
    }
    /** The tab bar's new icons come with the workbench revamp. */
    override fun isNewTabStyle(): Boolean = WorkBenchRevampABSettings.getABResult()

    /** An organisation account's last tab is the More page with its sub tabs. */
    override fun isOrgSubTabOpen(): Boolean = ServiceRegistry.firstOrNull(
        IAccountService::class.java,
        "com/selralin/seller/business/account/service/IAccountService"
    )?.getCurrentAccount()?.isOrgAccount ?: false

    /**
     * This repo is only read here, by isEnabled. Nothing in this class writes showedWBenchGuide.
     */
    private val kevaRepo = Keva.getRepo("WBenchGuide")
    companion object {
        const val SERVICE_KEY = "home"
    }
}
