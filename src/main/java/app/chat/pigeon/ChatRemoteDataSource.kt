/*
 * Implements a bridge method that posts a request body as UTF-8 JSON through HttpClient and turns
 * the status code and, on success, the body bytes into a response via CardTemplateUtils. The name
 * comes from a registry domain lookup and the description from an IM config entry, both read again
 * on every access. The handler, config and result schema are each built lazily once per instance
 * and then reused.
 */
package app.chat.pigeon

import app.bridge2.BridgeMethod
import app.cardtemplate.CardTemplateUtils
import app.eventtrack.EventBuilderProvider
import app.hybrid.spark.EventTrackerFactory
import app.hybrid.spark.SparkContextProvider
import app.registry.ServiceRegistry
import chat.depend.DispatcherPools
import com.bytedance.retrofit2.mime.TypedByteArray
import com.selralin.seller.business.chatting.settings.IMSetting
import executor.ExecutorDispatchers
import com.bytedance.common.utility.HttpClient
import spark.SparkContextFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import http.BodyRequest as ChatRequest
import http.HttpResult as ChatResponse
import v00.ThreadPools as PoolProvider

class ChatRemoteDataSource : BridgeMethod {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build exactly one
     * object per holder.
     */
    private val connection = lazy { createConnection() }
    private val store = lazy { createStore() }
    private val config = lazy { createConfig() }

    /**
     * The registry lookup runs on each read of name, so nothing here caches the domain.
     */
    override val name: String
        get() = ServiceRegistry.first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()

    override fun getHandler(): SparkContextFactory {
        return getConnection()
    }

    /**
     * An absent "card" key yields an empty string rather than null.
     */
    override val description: String
        get() = IMSetting.getIMConfig2().lynxTemplateUrl["card"] ?: ""

    override val timeout: Int
        get() = 0

    override suspend fun handle(request: ChatRequest): ChatResponse {

        return try {
            val headers = mutableMapOf("Content-Type" to "application/json; charset=utf-8")

            val response1 = HttpClient.post(
                request.url,
                request.body.toByteArray(Charsets.UTF_8),
                headers,
                null,
            )
            // Only a 200 passes the body on, and the cast means any other body type throws and is
            // reported as 400 by the catch below; for example, a 404 returns code 404 with no
            // bytes.
            if (response1.code() == 200) {
                CardTemplateUtils.buildResponse((response1.code()), (response1.body() as TypedByteArray).bytes)
            } else {
                CardTemplateUtils.buildResponse((response1.code()), null)
            }
        } catch (e: Throwable) {
            // Any failure is reported as a 400 response.
            CardTemplateUtils.buildResponse(400, null)
        }
    }
    override fun getConfig(): EventBuilderProvider {
        return getStore()
    }

    override val resultSchema: PoolProvider
        get() = getConfig5()

    private fun getConnection(): SparkContextProvider {
        return connection.value
    }

    private fun getStore(): EventTrackerFactory {
        return store.value
    }

    private fun getConfig5(): DispatcherPools {
        return config.value
    }

    companion object {
        private fun createConnection(): SparkContextProvider {
            return SparkContextProvider()
        }

        private fun createStore(): EventTrackerFactory {
            return EventTrackerFactory()
        }

        /**
         * Each call builds a new DispatcherPools, so the lazy holder is what keeps one per data
         * source.
         */
        private fun createConfig(): DispatcherPools {
            return DispatcherPools(
                ExecutorDispatchers.ioDispatcher,
                ExecutorDispatchers.calcDispatcher,
                ExecutorDispatchers.backgroundDispatcher,
                ExecutorDispatchers.serialDispatcher,
                ExecutorDispatchers.scheduleDispatcher,
                ExecutorDispatchers.mainDispatcher
            )
        }
    }
}
