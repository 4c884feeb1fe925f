/*
 * Singleton facade that forwards page-chain lookups and page or unit parameter updates to one
 * BcmService. The service starts as EmptyBcmService and is replaced during init by a
 * BcmServiceImpl built through reflection. Call init first: it creates the service, hands the
 * RuleState dependencies to CheckerFactory, initializes the service and enables checking for the
 * default domain. Lookups without an explicit biz list always query only that domain.
 */
package app.bcm2

import app.bcm3.BcmService
import app.bcm3.EmptyBcmService
import btm.model.BtmContext
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.bcm.impl.BcmServiceImpl
import com.bytedance.android.btm.api.model.PageFinder
import app.compat.CompatHelper
import logger.ConfigHolder
import java.lang.reflect.Constructor
import page.chain.CheckState
import page.chain.PageChain
import page.chain.RuleState

object BcmFacade {

    /**
     * Calls made before init reach EmptyBcmService.
     */
    private var bcmService: BcmService = EmptyBcmService

    private fun initService() {
        val current = bcmService
        // Once a real service is installed, later init calls keep it; if construction failed, the
        // service is still empty and the next init retries.
        if (current !is EmptyBcmService) {
            return
        }
        (current as ConfigHolder).initPrerequisites = 1
        try {
            // In Kotlin, the bare class name refers to its companion object, so loading errors are
            // caught by the outer handler.
            BcmServiceImpl
            try {
                // builds a separate service instance through the private constructor
                val declaredConstructor: Constructor<BcmServiceImpl> = BcmServiceImpl::class.java.getDeclaredConstructor()
                // Without this, newInstance throws IllegalAccessException for a non-public
                // constructor.
                declaredConstructor.isAccessible = true
                bcmService = declaredConstructor.newInstance() as BcmService
            } catch (e: Throwable) {
                // On failure bcmService stays EmptyBcmService, so every later call goes to the
                // empty implementation.
                CompatHelper.logDebug("btm_error", "createService: catch exception,error msg: " + e.message)
            }
        } catch (e: Throwable) {
            CompatHelper.logDebug("btm_error", "createService: catch exception,error msg: " + e.message)
        }
    }

    /**
     * 通过btm model获得唯一查询的btm结构链
     */
    @JvmStatic
    fun getChainByBtmModel(btmModel: BtmContext, chainLength: Int, isDomainStandard: Boolean): PageChain =
            bcmService.getBcmChainByBtmModel(btmModel, listOf(TARGET_DOMAIN), chainLength, isDomainStandard)


    @JvmStatic
    fun getChainByFinder(finder: PageFinder?, chainLength: Int, isDomainStandard: Boolean): PageChain =
            bcmService.getBcmChainByFinder(finder, listOf(TARGET_DOMAIN), chainLength, isDomainStandard)


    /**
     * The biz variants query the caller's domains and always pass false for isDomainStandard.
     */
    @JvmStatic
    fun getChainByFinderAndBiz(finder: PageFinder?, biz: List<String>, chainLength: Int): PageChain =
            bcmService.getBcmChainByFinder(finder, biz, chainLength, false)


    @JvmStatic
    fun getChainByToken(sourceBtmToken: String?, chainLength: Int, isDomainStandard: Boolean): PageChain =
            bcmService.getBcmChainByToken(sourceBtmToken, listOf(TARGET_DOMAIN), chainLength, isDomainStandard)


    @JvmStatic
    fun getChainByTokenAndBiz(sourceBtmToken: String?, biz: List<String>, chainLength: Int): PageChain =
            bcmService.getBcmChainByToken(sourceBtmToken, biz, chainLength, false)


    @JvmStatic
    fun getService(): BcmService = bcmService


    @JvmStatic
    fun init(builder: RuleState) {
        // The order is: create the service, give CheckerFactory the builder's dependencies, run
        // the service's own init, then configure the default domain.
        initService()
        CheckerFactory.applyBuilder(builder)
        bcmService.init()

        val config = CheckState().apply {
            enabled = true
            checked = true
        }
        // Enables checking and marks it checked for the default domain only; other domains need
        // their own configBusiness call.
        configBusiness(TARGET_DOMAIN, config)
    }

    @JvmStatic
    fun appendPageParams(finder: PageFinder?, biz: String, content: BcmParams?) {
        bcmService.appendPageParams(finder, biz, content)
    }

    @JvmStatic
    fun appendUnitParams(finder: PageFinder, biz: String, content: com.bytedance.android.bcm.api.model.BcmParams?) {
        bcmService.appendUnitParams(finder, biz, content)
    }

    @JvmStatic
    fun setPageParams(finder: PageFinder?, biz: String, content: BcmParams?) {
        bcmService.setPageParams(finder, biz, content)
    }

    /**
     * The clearOldValue flag is passed straight to setBcmPageParams.
     */
    fun setPageParamsClearing(finder: PageFinder?, params: BcmParams, clearOldValue: Boolean) {
        bcmService.setBcmPageParams(finder, params, clearOldValue)
    }

    @JvmStatic
    fun setUnitParams(finder: PageFinder, biz: String, content: com.bytedance.android.bcm.api.model.BcmParams?) {
        bcmService.setUnitParams(finder, biz, content)
    }

    fun clearPageParams(finder: PageFinder?, keys: List<String>) {
        bcmService.clearBcmPageParams(finder, keys)
    }

    @JvmStatic
    fun configBusiness(biz: String?, config: CheckState) {
        bcmService.configBusiness(biz, config)
    }

    /**
     * Domain used by init and by every lookup that takes no biz list.
     */
    private const val TARGET_DOMAIN = "ecom_entrance"
}
