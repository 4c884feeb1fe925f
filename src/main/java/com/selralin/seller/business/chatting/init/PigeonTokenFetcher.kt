/*
 * Fetches the IM token for PigeonBridgeForSeller, using the bridge's isValidCode to decide when to
 * stop retrying.
 */
package com.selralin.seller.business.chatting.init

import com.bytedance.janus.mobile.BaseResponse
import im.cs.shop.serv.GetTokenRespData
import kotlinx.coroutines.delay
import pigeon.net.PigeonRepo

internal class PigeonTokenFetcher(private val context: PigeonBridgeForSeller) {
    // Up to three attempts, waiting one second after each rejected response.
    suspend fun fetch(): BaseResponse<GetTokenRespData>? {
        var result: BaseResponse<GetTokenRespData>? = null
        repeat(3) {
            result = PigeonRepo.getImToken()
            val code = result?.code ?: -1
            if (context.isValidCode(code)) return result
            delay(1000L)
        }
        // After three rejections, the last response, possibly null, is returned, and the caller's
        // own isValidCode check turns it into an error result.
        return result
    }
}
