package pageparam

import app.settings.BtmSettings
import bcm.chain.BcmChainProvider
import bcm.chain.ImageOptions
import bcm.config.BcmConfigManager
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject

/** Adds the page's BCM chain to its btm_page_show params, as bcm_chain_in_logger's page-show switch and lists say. */
object PageParamWriter {
    fun write(params: JSONObject, pageInfo: PageInfo) {
        val config = BtmSettings.settings.feature.bcmChainInLogger
        val pageBtm = pageInfo.pageBtm
        // A chain the params already carry is kept.
        if (config.pageShowSwitch != 1 || pageBtm.isNullOrEmpty() || params.has("bcm_chain")) return
        if (!ImageOptions.isBtmAllowed(pageBtm, config.pageShowDefaultSend == 1, config.pageShowAllowlist, config.pageShowBlocklist)) return
        val chain = BcmChainProvider.getChainForPage(pageInfo, BcmConfigManager.config.inChain, config.chainLength, null)
        params.put("bcm_chain", ImageOptions.formatBcmChain(chain).toJson())
    }
}
