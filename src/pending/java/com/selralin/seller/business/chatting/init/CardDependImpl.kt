/*
 * Supplies the card component with its domain, network client, storage, tracker, config string and
 * version, and carries out its HTTP requests. The network client, storage and tracker sit behind
 * lazy properties, so each getter hands back the same instance on every call. sendRequest posts
 * the request body as JSON through HttpClient and wraps the returned status code, and on success
 * the raw bytes, in a CardNetworkHolder. The config string is read from the IM settings' component
 * config map.
 */
package com.selralin.seller.business.chatting.init

import com.selralin.seller.business.chatting.settings.IMSetting
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import dispatchers.AppDispatchers
import jp.HttpRequest
import jp.HttpResponse
import kp.CardDepend
import lp.CardStorage
import mp.CardNetworkClient
import nj0.TypedByteArray
import np.CardTracker
import app.registry.ServiceRegistry as ServiceLocator
import pj1.CardNetworkClientImpl
import pj1.CardStorageImpl
import qj1.CardTrackerImpl
import com.bytedance.common.utility.HttpClient
import wo0.CardNetworkHolder

/**
 * Parts are created lazily on first use and reused afterwards.
 */
class CardDependImpl : CardDepend {
    companion object {
        /**
         * The only status whose response bytes are passed on to the caller.
         */
        private const val HTTP_SUCCESS = 200
    }

    /**
     * Lazy uses its default synchronized mode, so concurrent first calls from different threads
     * still build a single instance.
     */
    private val networkModule by lazy { createNetworkModule() }
    private val storageModule by lazy { createStorageModule() }
    private val trackerModule by lazy { createTrackerModule() }

    private fun createTrackerModule(): CardTrackerImpl {
        // All five dispatchers and the app info provider are fetched from AppDispatchers when
        // getTracker is first called, not when this object is constructed.
        return CardTrackerImpl(
            ioDispatcher = AppDispatchers.ioDispatcher(),
            workDispatcher = AppDispatchers.workDispatcher(),
            mainDispatcher = AppDispatchers.mainDispatcher(),
            domDispatcher = AppDispatchers.domDispatcher(),
            callDispatcher = AppDispatchers.callDispatcher(),
            appInfoProvider = AppDispatchers.appInfoProvider(),
        )
    }

    private fun createStorageModule() = CardStorageImpl()

    private fun createNetworkModule() = CardNetworkClientImpl()

    override fun getDomain(): String {
        // The domain is fetched from the service registry on every call and is not cached here.
        return ServiceLocator.getService(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain()
    }

    override fun getNetworkClient(): CardNetworkClient {
        return networkModule
    }

    override fun getStorage(): CardStorage {
        return storageModule
    }

    override fun getTracker(): CardTracker {
        return trackerModule
    }

    /**
     * Never throws: every outcome is turned into a response holder.
     */
    override suspend fun sendRequest(request: HttpRequest): HttpResponse {
        return try {
            // Only the content type header is sent; it declares UTF-8 JSON.
            val headers = mutableMapOf(
                "Content-Type" to "application/json; charset=utf-8"
            )
            val networkResult = HttpClient.post(
                url = request.url,
                body = request.body.toByteArray(),
                headers = headers,
                null,
            )

            // Only a 200 carries a body; any other status yields a holder with the code and no
            // data.
            when (networkResult.b()) {
                // On a 200, the payload from a() is cast to TypedByteArray; if it has another type
                // the cast throws, and the catch turns that into a 400 holder with no data.
                HTTP_SUCCESS -> {
                    CardNetworkHolder.create(
                        httpCode = networkResult.b(),
                        data = (networkResult.a() as TypedByteArray).bytes,
                    )
                }

                else -> {
                    CardNetworkHolder.create(
                        httpCode = networkResult.b(),
                        data = null,
                    )
                }
            }
        } catch (e: Throwable) {
            // any failure is reported as a 400 response
            CardNetworkHolder.create(
                httpCode = 400,
                data = null,
            )
        }
    }

    /**
     * Returns an empty string when the "card" entry is missing or null; a non-string value would
     * throw a cast error.
     */
    override fun getCardConfig(): String {
        return (IMSetting.getIMConfig().getComponentConfig()["card"] as String?) ?: ""
    }

    /**
     * Always reports version 0.
     */
    override fun getCardVersion(): Int {
        return 0
    }
}
