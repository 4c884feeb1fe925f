package com.bytedance.i18n.magellan.spark_kit

import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridKit
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SparkInitTaskTest {
    @Test
    fun theTaskInitialisesTheHybridKitAndLynx() {
        SparkInitTask().run()
        assertNotNull(ContainerManager.instance.lynxConfig)
        assertTrue(HybridKit.isInitialized())
    }
}
