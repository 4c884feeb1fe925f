/*
 * Runs nothing itself and checks that the application's start has already initialised the hybrid
 * kit and given Lynx's service config the Robolectric application.
 */
package com.bytedance.i18n.magellan.spark_kit

import app.hybrid.runtime.HybridKit
import com.bytedance.lynx.service.LynxServiceInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SparkInitTaskTest {
    @Test
    fun theStartsTaskInitialisesTheHybridKitAndLynx() {
        // The Application's start ran the task (in the init graph).
        assertTrue(HybridKit.isInitialized())
        assertEquals(RuntimeEnvironment.getApplication(), LynxServiceInitializer.config!!.application)
    }
}
