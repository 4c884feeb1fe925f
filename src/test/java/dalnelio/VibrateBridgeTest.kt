/*
 * Calls the vibrate bridge method through the Lynx bridge type. The method is registered, built
 * from the registry by its name, handed a locator holding the application context and called with
 * a duration. A duration of 40 is answered with code 1, and Robolectric's shadow vibrator records
 * 40 ms. A duration of 0 is answered with code 0. Each test repeats the same setup inline.
 */
package dalnelio

import android.content.Context
import android.os.Vibrator
import app.locator2.ServiceLocator
import dalnelio.device.VibrateMethod
import dalnelio.params.JsonParams
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VibrateBridgeTest {

    @Test
    fun vibrateByNameRunsForTheCallsDuration() {
        // Registration must come first, or the lookup under LYNX returns null and the !! throws.
        ProviderRegistry.register(VibrateMethod::class.java)
        val context = RuntimeEnvironment.getApplication()
        val method = ProviderRegistry.getProviders(BridgeType.LYNX)!!["x.vibrate"]!!.getDeclaredConstructor().newInstance()
        val locator = ServiceLocator()
        locator.registerInstance(Context::class.java, context)
        method.setServiceLocator(locator)
        var result: Map<String, Any?>? = null
        // The answer is read right after handle returns, so the method is expected to call back
        // before it returns.
        method.handle(JsonParams(JSONObject("""{"duration":40}""")), object : BridgeContext.BridgeCallback {
            override fun onResult(data: Map<String, Any?>) {
                result = data
            }
        }, BridgeType.LYNX)

        assertEquals(1, result!!["code"])
        // This is the vibrator service of the same application context the method gets from the
        // locator, so its shadow shows what the method requested.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The Int 40 from the JSON duration arrives at the vibrator as 40L milliseconds.
        assertEquals(40L, shadowOf(vibrator).milliseconds)
    }

    @Test
    fun vibrateWithAZeroDurationAnswersWithFailure() {
        ProviderRegistry.register(VibrateMethod::class.java)
        val method = ProviderRegistry.getProviders(BridgeType.LYNX)!!["x.vibrate"]!!.getDeclaredConstructor().newInstance()
        val locator = ServiceLocator()
        locator.registerInstance(Context::class.java, RuntimeEnvironment.getApplication())
        method.setServiceLocator(locator)
        var result: Map<String, Any?>? = null
        method.handle(JsonParams(JSONObject("""{"duration":0}""")), object : BridgeContext.BridgeCallback {
            override fun onResult(data: Map<String, Any?>) {
                result = data
            }
        }, BridgeType.LYNX)

        // A zero duration is answered with code 0, not the 1 that the successful call gets.
        assertEquals(0, result!!["code"])
    }
}
