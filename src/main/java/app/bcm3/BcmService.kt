/*
 * Declares the page-parameter service. It inherits initialisation and the page setters from
 * ConfigHolder, and adds unit-level setters, clearing by key, a JS bridge setter and per-business
 * configuration. Three lookups build a PageChain, starting from a token, a PageFinder or a
 * BtmContext.
 */
package app.bcm3

import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.model.PageFinder
import bcm.result.BcmResult
import btm.model.BtmContext
import logger.ConfigHolder
import page.chain.CheckState
import page.chain.PageChain

interface BcmService : ConfigHolder {

    /**
     * 初始化
     */
    override fun init()

    /**
     *
     * 设置页面参数
     *
     * @param finder 页面的[PageFinder]
     */
    override fun setPageParams(finder: PageFinder?, biz: String?, content: BcmParams?)

    /**
     * 追加页面参数
     */
    override fun appendPageParams(finder: PageFinder?, biz: String?, content: BcmParams?)

    /**
     * The three chain lookups take the same biz list, chainLength and isDomainStandard inputs and
     * differ only in how the starting page is identified.
     */
    fun getBcmChainByToken(
        sourceBtmToken: String?,
        biz: List<String>,
        chainLength: Int,
        isDomainStandard: Boolean
    ): PageChain

    fun getBcmChainByFinder(
        finder: PageFinder?,
        biz: List<String>,
        chainLength: Int,
        isDomainStandard: Boolean
    ): PageChain

    fun setUnitParams(finder: PageFinder?, biz: String?, content: BcmParams?)

    fun appendUnitParams(finder: PageFinder?, biz: String?, content: BcmParams?)

    /**
     * 清除BCM 页面参数
     */
    fun clearBcmPageParams(finder: PageFinder?, keys: List<String>)

    /**
     * 提供Js 接口 设置 bcm 参数
     * @param finder 页面的[PageFinder]
     */
    fun setBcmParamsJSB(finder: PageFinder, params: Map<String, Any>): BcmResult<Unit>

    /**
     * Unlike setPageParams, it takes no biz key and requires a non-null BcmParams, with
     * clearOldValue passed through to the implementation.
     */
    fun setBcmPageParams(
        finder: PageFinder?,
        params: BcmParams,
        clearOldValue: Boolean
    )

    fun configBusiness(biz: String?, config: CheckState)

    fun getBcmChainByBtmModel(
        btmModel: BtmContext,
        biz: List<String>,
        chainLength: Int,
        isDomainStandard: Boolean
    ): PageChain
}
