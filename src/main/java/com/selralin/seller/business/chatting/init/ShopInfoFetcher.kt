/*
 * Retries fetching the current operator info up to three times, pausing one second after each
 * miss. On success it returns the title held by the UI state store; otherwise it returns an empty
 * string.
 */
package com.selralin.seller.business.chatting.init

import app.state4.UiStateStore as IIMAuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.registry.ServiceRegistry as ServiceLocator
import pigeon.service.PigeonInfoService as IPigeonInfoService
import im.message.Result

internal class ShopInfoFetcher(
    private val seller: PigeonBridgeForSeller
) : suspend (CoroutineScope) -> String {

    /**
     * The scope argument is never used.
     */
    override suspend fun invoke(scope: CoroutineScope): String {
        // 请求失败时返回空字符串
        var result = ""

        // 最多请求 3 次，每次失败后等待 1 秒
        val maxAttempts: Int = 3
        var attempt: Int = 0

        while (attempt < maxAttempts ) {
            val res = ServiceLocator.getService(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            ).fetchCurrentOperatorInfo()
            // Success reads the title's current value once, and orEmpty turns null into "".
            if (res is Result.Success) {
                result = ServiceLocator.getService(
                    IIMAuthService::class.java,
                    "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
                ).observeTitle().value.orEmpty()
                break
            }
            // A failure whose code the seller bridge accepts ends retrying at once, returning "".
            if (res is Result.Failure && seller.isValidCode(res.code)){
                break
            }
            // The delay also runs after the third miss, so three misses take about three seconds.
            delay(1000)
            attempt++
        }
        return result
    }
}
