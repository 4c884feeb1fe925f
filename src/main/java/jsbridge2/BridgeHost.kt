/*
 * Declares what the host app supplies to the bridge: an executor, a POST request that returns a
 * string, app identity and version data, storage, posting to the UI thread, language and region,
 * and the allowed domains.
 */
package jsbridge2

import java.util.concurrent.Executor

/**
 *  ClassName ：BridgeHost
 */
interface BridgeHost {
    fun getExecutor(): Executor
    fun postRequest(
        urlString: String?,
        headerMap: MutableMap<String, String>?,
        contentType: String?,
        body: ByteArray?
    ) : String?

    fun getAppName(): String
    fun getAppId(): String
    fun getStorage(): StorageProvider
    fun runOnUiThread(runnable: Runnable)

    fun getBridgeVersion(): String

    fun getAppVersionCode(): Int

    fun getLanguage(): String

    fun getRegion(): String

    fun getAllowedDomains(): List<String>
    fun getPlatformVersion(): Int
}
