/*
 * Provides a do-nothing BcmService object. Every setter, clear and configure call returns without
 * effect, and each chain lookup returns a newly constructed PageChain. The JS bridge setter
 * reports a BcmResult built with false instead of storing anything.
 */
package app.bcm3

import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.model.PageFinder
import bcm.result.BcmResult
import btm.model.BtmContext
import page.chain.CheckState
import page.chain.PageChain

object EmptyBcmService : BcmService {
    /**
     * Fixed at 0 and never changed, since init here does nothing.
     */
    override val initStatus: Int = 0
    override var initPrerequisites: Int = 0

    override fun init() {
        //空实现
    }

    override fun setPageParams(finder: PageFinder?, biz: String?, content: BcmParams?) {
        //空实现
    }

    /**
     * Each call builds a new PageChain with no arguments, so callers never share one instance.
     */
    override fun getBcmChainByToken(
        sourceBtmToken: String?,
        biz: List<String>,
        chainLength: Int,
        isDomainStandard: Boolean
    ): PageChain = PageChain()

    override fun getBcmChainByFinder(
        finder: PageFinder?,
        biz: List<String>,
        chainLength: Int,
        isDomainStandard: Boolean
    ): PageChain = PageChain()

    override fun appendPageParams(finder: PageFinder?, biz: String?, content: BcmParams?) {
        //空实现
    }

    override fun setUnitParams(finder: PageFinder?, biz: String?, content: BcmParams?) {
        //空实现
    }

    override fun appendUnitParams(finder: PageFinder?, biz: String?, content: BcmParams?) {
        //空实现
    }

    override fun clearBcmPageParams(finder: PageFinder?, keys: List<String>) {
        //空实现
    }

    /**
     * Returns false with the message EmptyImpl, so JS callers learn the parameters were not
     * applied instead of getting a silent success.
     */
    override fun setBcmParamsJSB(finder: PageFinder, params: Map<String, Any>): BcmResult<Unit> =
        BcmResult(false, "EmptyImpl")

    override fun setBcmPageParams(
        finder: PageFinder?,
        params: BcmParams,
        clearOldValue: Boolean
    ) {
        //空实现
    }

    override fun configBusiness(biz: String?, config: CheckState) {
        //空实现
    }

    override fun getBcmChainByBtmModel(
        btmModel: BtmContext,
        biz: List<String>,
        chainLength: Int,
        isDomainStandard: Boolean
    ): PageChain = PageChain()
}
