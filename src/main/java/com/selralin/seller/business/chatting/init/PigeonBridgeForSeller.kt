/*
 * Builds the chat SDK's login data for a seller by fetching a shop region and an IM token at the
 * same time, then turning the token response into socket URLs, an HTTP base URL, headers and
 * common params. The same class also maps user info from the repository, builds per-message extra
 * params from registry services and picks the other member of a conversation. isValidCode is
 * shared with PigeonTokenFetcher, which retries until that check accepts a code, and the check is
 * applied again here to the final response.
 */
package com.selralin.seller.business.chatting.init

import account.PigeonUserInfo as PigeonUserBizInfo
import app.login2.AuthInfoManager
import app.shop.LocalTestDepend as ILocalTestDepend
import bridge.PigeonBridge
import auth.AuthInfo as PigeonAuthInfo
import impl.IMAuthServiceImpl
import app.conversation5.Conversation
import app.state4.UiStateStore as IIMAuthService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import logging.Logger2
import pigeon.net.PigeonRepo
import pigeon.service.PigeonInfoService as IPigeonInfoService
import app.registry.ServiceRegistry as ServiceLocator
import app.common.LanguageParam as ILanguageParam

class PigeonBridgeForSeller : PigeonBridge {

    /**
     * Both fetches run as children of coroutineScope, so a failure in either cancels the other and
     * is rethrown, and the method returns only after both finish.
     */
    override suspend fun requestPigeonAuthInfo(): PigeonAuthInfo = coroutineScope {
        val shopRegionAsync = async(block = ShopInfoFetcher(this@PigeonBridgeForSeller))

        val tokenAsync = async {
            PigeonTokenFetcher(this@PigeonBridgeForSeller).fetch()
        }

        val shopRegion = shopRegionAsync.await()
        val tokenResponse = tokenAsync.await()

        // A missing response becomes -1, which isValidCode rejects. An empty region also fails
        // even with code 0. For example, a response with code 5 returns PigeonAuthInfo(5) with no
        // other fields filled.
        val errorCode: Int = tokenResponse?.code ?: -1
        if (tokenResponse == null || shopRegion.isEmpty() || !isValidCode(errorCode)) {
            return@coroutineScope PigeonAuthInfo(errorCode)
        }

        val uid: String = tokenResponse.data?.imCustomerServiceId ?: ""
        val token: String = tokenResponse.data?.token ?: ""
        val envName: String? = tokenResponse.data?.env
        val idc: String? = tokenResponse.data?.idcRegion
        // Falls back to the single websocketUrl when the list is absent or empty. If that is also
        // null, the list holds one empty string, so it is never empty.
        val serverUrlList: List<String> =
            tokenResponse.data?.websocketUrlInfos.orEmpty().map { it.websocketUrl }.ifEmpty { listOf(tokenResponse.data?.websocketUrl ?: "")  }
        val httpUrl: String = IMAuthServiceImpl.appendTrailingSlash(tokenResponse.data?.apiUrl.orEmpty())
        val headerMap: MutableMap<String,String> = mutableMapOf()
        // Environment headers are set only when the build is not online and envName is non-empty.
        // x-use-ppe also requires isPpe.
        if (!ServiceLocator.getService(ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getSettings().isOnline) {
            envName?.takeIf { it.isNotEmpty() }?.let { env ->
                if (ServiceLocator.getService(ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getSettings().isPpe) {
                    headerMap["x-use-ppe"] = "1"
                }
                headerMap["x-tt-env"] = env
            }
        }

        // The shop id is the current subtitle state value, empty if null.
        val commonParams: MutableMap<String, String> = mutableMapOf(
            "qos_level" to "2",
            "websocket_switch_region" to shopRegion,
            "im_shop_id" to ServiceLocator.getService(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").observeSubtitle().value.orEmpty(),
        )

        // x-use-boe is added whenever isBoe holds, but idc_region_4_boe is added only when idc is
        // non-null.
        if (ServiceLocator.getService(ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getSettings().isBoe) {
            idc?.let { commonParams["idc_region_4_boe"] = it }
            commonParams["x-use-boe"] = "1"
        }
        // Unlike the header, x-tt-env goes into the common params whether or not the build is
        // online.
        envName?.let {
            if (it.isNotEmpty()) {
                commonParams["x-tt-env"] = it
            }
        }

        // A null env or idc becomes an empty string. The companion values are read at call time,
        // so changing those vars affects later calls.
        PigeonAuthInfo(
            errorCode,
            uid,
            token,
            envName ?: "",
            idc ?: "",
            serverUrlList,
            httpUrl,
            FPID,
            WS_APP_ID,
            WS_APP_KEY,
            IM_SERVICE_ID,
            headerMap,
            commonParams
        )
    }

    /**
     * Returns null when the repository result or its data is null. Otherwise it returns one entry
     * per returned user, in the same order.
     */
    suspend fun requestPigeonUserBizInfo(ids: List<String>): List<PigeonUserBizInfo>? {
        val result = PigeonRepo.getUserInfos(ids)
        result?.data?.let {
            return it.userInfos.map {
                PigeonUserBizInfo(
                    it.imBuyerId,
                    it.screenName,
                    it.avatarUrl
                )
            }
        }
        return null
    }

    /**
     * shop_id prefers the subtitle value and falls back to the conversation name. If both are
     * empty, an exception is logged but the empty id is still stored.
     */
    fun buildExtraParams(conversation: Conversation): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            var shopId = ServiceLocator.getService(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").observeSubtitle().value.orEmpty()
            if (shopId.isEmpty()) {
                shopId = conversation.name
            }
            if (shopId.isEmpty()) {
                Logger2.logException(Throwable("send message pigeonid was null"))
            }
            this["shop_id"] = shopId
            this["a:user_language"] = ServiceLocator.getService(ILanguageParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam").get()
            // Both values are empty strings when their state values are null.
            this["shop_region"] = ServiceLocator.getService(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").observeTitle().value.orEmpty()
            this["is_cross_board"] = ServiceLocator.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").tipTextFlow.value.orEmpty()
        }
    }

    /**
     * Takes the first member that is neither the id parsed from the conversation name nor the
     * logged-in uid. A non-numeric name parses to null, so only the uid is excluded. Returns "0"
     * when no member qualifies.
     */
    fun getOtherUserId(conversation: Conversation): String {
        val selfId = conversation.name.toLongOrNull()
        val me = AuthInfoManager.authStatusFlow.value.account?.uid
        val target = conversation.memberIds2.firstOrNull { it != selfId && it != me }
        return target?.toString() ?: "0"
    }

    fun getBizType(): Int {
        return 2
    }

    // Response codes under which a token response is accepted.
    internal fun isValidCode(code: Int): Boolean {
        return code == 0 || code == 10060 || code == 45101004
    }

    companion object {
        /**
         * These are mutable and shared by every instance.
         */
        var FPID: Int = 92
        var WS_APP_ID: Int = 0
        var WS_APP_KEY: String = "YOUR_WS_APP_KEY"
        var IM_SERVICE_ID: Int = 10002
    }
}
