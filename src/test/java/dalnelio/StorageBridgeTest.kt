/*
 * Drives the storage bridge methods as a web page would. Each call looks up the provider class
 * registered under the bridge name, builds a fresh instance and gives it a service locator holding
 * the application context. It then returns the map the method hands to its callback. A value
 * written under a key reads back intact, and a request missing its key or data is answered with
 * code -3.
 */
package dalnelio

import android.content.Context
import app.locator2.ServiceLocator
import dalnelio.params.JsonParams
import dalnelio.storage.ReadStorageMethod
import dalnelio.storage.WriteStorageMethod
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageBridgeTest {

    /**
     * The result is captured from the callback and read as soon as handle returns, so this helper
     * assumes the method answers synchronously; a later answer would leave result null and the !!
     * would throw.
     */
    private fun call(name: String, params: String): Map<String, Any?> {
        val clazz = ProviderRegistry.getProviders(BridgeType.WEB)!![name]!!
        val method = clazz.getDeclaredConstructor().newInstance()
        val locator = ServiceLocator()
        locator.registerInstance(Context::class.java, RuntimeEnvironment.getApplication())
        method.setServiceLocator(locator)
        var result: Map<String, Any?>? = null
        method.handle(JsonParams(JSONObject(params)), object : BridgeContext.BridgeCallback {
            override fun onResult(data: Map<String, Any?>) {
                result = data
            }
        }, BridgeType.WEB)
        return result!!
    }

    @Test
    fun setThenGetReturnsTheValue() {
        // Both methods must be registered before call looks them up; an unregistered name gives
        // null from the map and the !! throws.
        ProviderRegistry.register(WriteStorageMethod::class.java)
        ProviderRegistry.register(ReadStorageMethod::class.java)

        val set = call("x.setStorageItem", """{"key":"k","data":{"n":2,"s":"v"}}""")
        assertEquals(1, set["code"])
        val get = call("x.getStorageItem", """{"key":"k"}""")
        assertEquals(1, get["code"])
        // The nested JSON object comes back as nested maps, with the number 2 read as an Int.
        assertEquals(mapOf("data" to mapOf("n" to 2, "s" to "v")), get["data"])

        // Without a key or data the call is refused with -3 and nothing is stored.
        assertEquals(-3, call("x.setStorageItem", """{"key":"k2"}""")["code"])
        // A read that carries only "biz" and no key is refused in the same way as the write above.
        assertEquals(-3, call("x.getStorageItem", """{"biz":"b"}""")["code"])
        // Reading k2 gives an empty map as its data, which shows the refused write stored nothing
        // under that key.
        assertEquals(emptyMap<String, Any?>(), call("x.getStorageItem", """{"key":"k2"}""")["data"])
    }
}
