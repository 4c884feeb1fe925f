/*
 * Checks ChatSettingManager and CategoryTreeManager against a local HTTP server; each test first
 * sets the server's answer with a POST. Setup clears the category cache by reflection, starts the
 * server, points the service locator at it, and installs a GECPigeon whose dependencies are
 * reflective proxies built by fake. Teardown clears the cache again, stops the server and clears
 * the property. The first test shows that with no robot scene only shopAutoTagSwitch is kept from
 * the shop config. The second shows each leaf named after its top ancestor and itself.
 */
package app.chat.setting

import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.GECPigeon
import depend.PigeonDepend
import im.pigeon.api.PigeonFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pigeon.switchflow.PigeonHolder
import standin.server.ApiStandInServer
import v00.ThreadPools
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

/** The chat list's settings as the server answers them: the shop's chat switches and the knowledge base's category names. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingManagerTest {
    private val server = ApiStandInServer()
    private lateinit var baseUrl: String
    // The category names are kept per language for the process (an earlier test's page may have fetched them): each test starts,
    // and leaves them, as a new process has them (none).
    private val categoryCache = CategoryTreeManager::class.java.getDeclaredField("categoryCache").apply { isAccessible = true }.get(CategoryTreeManager) as MutableMap<*, *>

    @Before
    fun setUp() {
        // Cleared before the server starts, so no test can read a cached map.
        categoryCache.clear()
        baseUrl = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, baseUrl)
        // The IM core that the IM init hands in: the shop's scene ids come from the IM info service.
        PigeonHolder.setPigeon(GECPigeon(fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { null }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                "getGson" -> GsonProvider()
                else -> null
            }
        }))
    }

    @After
    fun tearDown() {
        categoryCache.clear()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun withoutARobotSceneOnlyTheShopsAutoTaggingSwitchIsKept() = runBlocking {
        post(
            "api/v1/shop_im/shop/config/set_shop_and_customer_service_config",
            """{"shop_config":{"is_open_auto_tagging":true,"is_open_recommend_answer":true},"customer_service_config":{"is_allow_automatic_sending":true}}""",
        )
        assertEquals(0, ChatSettingManager.getShopAndCustomerServiceConfig().code)
        // Recommend-answer and automatic sending are on in the server's answer, but only the
        // auto-tagging switch appears in the kept shop setting.
        assertEquals(ChatShopSetting(shopAutoTagSwitch = true), ChatSettingManager.shopSettingFlow.value)
        // The customer setting stays equal to its defaults.
        assertEquals(ChatCustomerSetting(), ChatSettingManager.sceneSettingFlow.value)
    }

    @Test
    fun theCategoryTreeNamesEachLeafAfterItsTopNamedAncestor() = runBlocking {
        post(
            "tts/v1/kb/category/set",
            """{"categories":[{"categoryId":"a","categoryName":"Orders","children":[{"categoryId":"b","categoryName":"Late","children":[{"categoryId":"c","categoryName":"Refund"}]},{"categoryId":"d","categoryName":"Lost"}]},{"categoryId":"e","categoryName":"Other"}]}""",
        )
        // With the cache cleared, there is no map until the request runs.
        assertEquals(null, CategoryTreeManager.currentCategoryMap)
        CategoryTreeManager.requestCategoryTree()
        // Trace: c sits under a and b, so it becomes Orders/Refund and the middle name Late is
        // skipped. d is a leaf directly under a and becomes Orders/Lost. e is a top-level leaf and
        // keeps its own name. a and b have children and get no entry.
        assertEquals(mapOf("c" to "Orders/Refund", "d" to "Orders/Lost", "e" to "Other"), CategoryTreeManager.currentCategoryMap)
    }

    /**
     * Sets the server's answer for a path by POSTing JSON to baseUrl + path; any status but 200
     * fails the test.
     */
    private fun post(path: String, json: String) {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /**
     * Builds a proxy for an interface. equals is identity, hashCode is the identity hash and
     * toString is the simple name. Other methods ask answer by method name; on null they give
     * false, 0 or 0L for boolean, int or long returns, a fresh null-answering fake for interface
     * returns, and null otherwise. Each call builds a new nested fake, so two calls never return
     * equal objects.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> answer(method.name) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> if (method.returnType.isInterface) fake(method.returnType) { null } else null
                }
            }
        })
}
