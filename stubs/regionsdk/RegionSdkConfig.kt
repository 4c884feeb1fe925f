// Stand-in for the region SDK's config: the region server's domain and the executor, locale and HTTP client the SDK uses.
package regionsdk

import java.util.Locale

class RegionSdkConfig private constructor(
    val domain: String?,
    val executor: Executor?,
    val localeProvider: LocaleProvider?,
    val networkClient: NetworkClient?,
) {
    fun interface Executor {
        fun execute(runnable: Runnable?)
    }

    fun interface LocaleProvider {
        fun getLocale(): Locale
    }

    fun interface NetworkClient {
        fun post(
            url: String?,
            queryParams: Map<String?, String?>?,
            headers: Map<String?, String?>?,
            body: ByteArray?,
            bodyCompress: Boolean,
            needCommonParams: Boolean,
        ): String
    }

    class Builder {
        private var domain: String? = null
        private var executor: Executor? = null
        private var localeProvider: LocaleProvider? = null
        private var networkClient: NetworkClient? = null

        fun domain(domain: String?) = apply { this.domain = domain }
        fun executor(executor: Executor) = apply { this.executor = executor }
        fun localeProvider(provider: LocaleProvider) = apply { this.localeProvider = provider }
        fun networkClient(client: NetworkClient) = apply { this.networkClient = client }
        fun build() = RegionSdkConfig(domain, executor, localeProvider, networkClient)
    }
}
