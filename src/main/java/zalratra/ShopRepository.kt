/*
 * Implements the shop operations over a seller API client built at construction from the
 * registry's domain, exposed through an anonymous operator returned by getOperator. The name calls
 * run on the IO dispatcher and fail fast without network. Logo loading reads Fresco's main disk
 * cache and, on a miss, prefetches the image, waits and reads again. Shop data and official-logo
 * lookups catch every throwable, while the image update goes through the user service and reports
 * an event whenever the response code is not zero.
 */
package zalratra

import analytics.events.EventBuilder
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.facebook.binaryresource.FileBinaryResource
import com.bytedance.janus.mobile.BaseResponse
import common.Image
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import executor.ExecutorDispatchers
import network2.ApiClientFactory
import logging.Logger2
import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import network.NetworkUtils
import orbu.state.CreatorRole
import orbu.state.UserStatus
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File
import seller.AppCommonData
import seller.GetShopCreatorData
import seller.SellerApiClient
import seller.VerifyShopNameData
import seller.data.Seller
import repository.RepositoryHolder
import com.facebook.common.executors.CallerThreadExecutor

class ShopRepository : RepositoryHolder<ShopOperator> {
    /**
     * Assigned in init, after operator is created; the operator's methods read it only when they
     * are called.
     */
    private val apiClient: SellerApiClient
    private val operator: ShopOperator = object : ShopOperator {
        override suspend fun updateShopName(shopName: String): BaseResponse<Any?> =
            withContext(ExecutorDispatchers.getIoDispatcher()) {
                // Offline calls throw a bare RuntimeException instead of returning a response, so
                // callers must catch it.
                if (!NetworkUtils.isNetworkAvailable()) {
                    throw RuntimeException()
                }
                // Unchecked cast of whatever awaitResponse yields; a wrong payload type surfaces
                // later, where the data is read.
                NetworkUtils.awaitResponse(apiClient.updateShopName(SellerApiClient.UpdateShopNameRequest(shopName))) as BaseResponse<Any?>
            }

        override suspend fun verifyShopName(shopName: String): BaseResponse<VerifyShopNameData?> =
            withContext(ExecutorDispatchers.getIoDispatcher()) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    throw RuntimeException()
                }
                NetworkUtils.awaitResponse(apiClient.verifyShopName(SellerApiClient.VerifyShopNameRequest(shopName))) as BaseResponse<VerifyShopNameData?>
            }

        override suspend fun loadLogoFile(imageUrl: String?): File? {
            return withContext(ExecutorDispatchers.getIoDispatcher()) {
                // Null or empty URLs return null without touching the cache or the network.
                if (imageUrl.isNullOrEmpty()) {
                    return@withContext null
                }
                var localCache = loadCachedFile(imageUrl)
                if (localCache == null) {
                    // Prefetch into the disk cache, then give the cache a moment before reading it back
                    val prefetched = prefetchImage(imageUrl)
                    delay(100L)
                    localCache = loadCachedFile(imageUrl)
                    // A failed prefetch quietly yields null; only a reported success with the
                    // cache still empty is flagged.
                    if (prefetched && localCache == null) {
                        Ensure.ensureNotReachHere("get local cache fail after 100ms delay")
                    }
                }
                localCache?.file
            }
        }

        // Never throws: success gives (response, null), and any throwable is logged and given as
        // (null, throwable).
        override suspend fun fetchShopData(): Pair<BaseResponse<AppCommonData?>?, Throwable?> {
            return try {
                val appCommon = apiClient.getAppCommon(true)
                NetworkUtils.awaitResponse(appCommon) as BaseResponse<AppCommonData?> to null
            } catch (t: Throwable) {
                Logger2.error("ShopRepository", t)
                null to t
            }
        }

        override suspend fun updateShopImage(image: Image): Boolean {
            val response = ServiceRegistry.first(
                UserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).updateSeller(Seller(logo = image))
            // A null response also counts as failure, since a null code is not 0, so the event
            // carries null code and message and the method returns false.
            if (response?.code != 0) {
                EventBuilder("rd_update_shop_logo")
                    .put("code", response?.code)
                    .put("message", response?.message)
                    .put("from", "update")
                    .report()
            }
            return response?.code == 0
        }

        override suspend fun fetchOfficialLogo(): String? {
            return try {
                // Any throwable here, including a network failure, ends in null.
                val shopCreatorInfo = apiClient.getShopCreatorInfo(CreatorRole.OFFICIAL.value)
                val shopCreatorData = NetworkUtils.awaitResponse(shopCreatorInfo)
                val shopCreator = (shopCreatorData.data as? GetShopCreatorData)
                // Only the first creator's status is checked; an empty or null list gives a null
                // status, which is not USER_ACTIVE, so the result is null.
                if ((shopCreator?.shopCreators?.firstOrNull())?.userStatus == UserStatus.USER_ACTIVE) shopCreator.officialCreatorInfo?.avatarUrl else null
            } catch (t: Throwable) {
                null
            }
        }
    }

    override fun getOperator(): ShopOperator = operator

    init {
        val domainService = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        // The registry domain gets a secure scheme prefix and a trailing slash, as Retrofit
        // expects for a base URL.
        val baseUrl = "https://" + domainService.getDomain() + "/"
        apiClient = ApiClientFactory.RetrofitBuilder.create(
            baseUrl,
            SellerApiClient::class.java
        )
    }

    /**
     * Suspends until PrefetchCallback resumes it: true when the prefetch delivers a result, false
     * on failure; the callback runs on whichever thread delivers that outcome.
     */
    private suspend fun prefetchImage(url: String): Boolean = suspendCoroutine { continuation ->
        val controller = Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null)
        val callback = PrefetchCallback(continuation)
        controller.subscribe(callback, CallerThreadExecutor.getInstance())
    }

    private fun loadCachedFile(url: String): FileBinaryResource? {
        val request = ImageRequest.fromUri(url)
        // Without a cache key there is nothing to look up, so null is returned.
        val provider = Fresco.getImagePipeline().getCacheKey(request, null) ?: return null
        val cache = Fresco.getImagePipelineFactory().diskCachesStoreSupplier.get().mainFileCache
        val entry = cache.getResource(provider)
        // Entries that are not file-backed are treated as misses.
        return entry as? FileBinaryResource
    }

    /**
     * Turns the prefetch data source's outcome into a Boolean for the suspended coroutine.
     */
    class PrefetchCallback internal constructor(private val cont: Continuation<Boolean>) :
        BaseDataSubscriber<Void>() {
        override fun onNewResultImpl(dataSource: DataSource<Void>) {
            cont.resume(true)
        }

        override fun onFailureImpl(dataSource: DataSource<Void>) {
            cont.resume(false)
        }
    }
}
