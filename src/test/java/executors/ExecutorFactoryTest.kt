/*
 * Checks that the executor factory wraps its pools in the context-carrying delegate executor only
 * when both FeatureConfig switches are on. Tasks run through that wrapper still complete and
 * return their result. The switches are global, so they are reset after each test.
 */
package executors

import app.context.FeatureConfig
import com.bytedance.bpea.transmit.delegate.DelegateThreadPoolExecutor
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExecutorFactoryTest {
    /**
     * Puts enabled back to false and performance back to true, so values changed here do not reach
     * later tests.
     */
    @After
    fun resetSwitches() {
        FeatureConfig.enabled = false
        FeatureConfig.performance = true
    }

    @Test
    fun aPoolCarriesTheSendersContextOnlyWhileTheTransmitAndThreadPoolSwitchesAreOn() {
        // The master switch is off by default: a plain pool.
        val plain = ExecutorFactory.newSingleExecutor()
        assertFalse(plain is DelegateThreadPoolExecutor)
        plain.shutdown()

        // With the master switch on but performance off, the factory still gives a plain pool.
        FeatureConfig.enabled = true
        FeatureConfig.performance = false
        val hookOff = ExecutorFactory.newFixedExecutor(2)
        assertFalse(hookOff is DelegateThreadPoolExecutor)
        hookOff.shutdown()

        FeatureConfig.performance = true
        val hooked = ExecutorFactory.newSingleExecutor()
        assertTrue(hooked is DelegateThreadPoolExecutor)
        // Tasks go through the context wrapper and still run and return their result.
        assertEquals("ran", hooked.submit(Callable { "ran" }).get(5, TimeUnit.SECONDS))
        hooked.shutdown()
    }
}
