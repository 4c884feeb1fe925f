// Stand-in for the verification SDK's core (verification is not rebuilt here): keeps the config and the current verify item; a verify call fails, there being no verification server.
package app.verify

import model.VerifyRequestInfo
import verify.CacheItem

class VerifyCore private constructor() {
    @Volatile
    var config: VerifyErrorCode? = null
        private set

    @Volatile
    private var currentItem: CacheItem? = null

    fun createCore(config: VerifyErrorCode): VerifyCore {
        this.config = config
        currentItem = CacheItem(config.url)
        return this
    }

    fun getCurrentItem(): CacheItem? = currentItem

    fun verify(url: String?, info: VerifyRequestInfo, callback: VerifyCallback) {
        callback.onFailure(VerifyLogger.VerifyErrorCode.VERIFY_UNAVAILABLE.code, null)
    }

    companion object {
        private val instance = VerifyCore()

        @JvmStatic
        fun getInstance(): VerifyCore = instance
    }
}
