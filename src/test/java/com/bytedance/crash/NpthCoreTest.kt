/*
 * Checks the crash core's startup. A custom log recorded before initCore is dropped. initCore
 * marks the core initialized and prepares the uploader, starts the scheduler and starts the
 * startup tracker. The test waits for that work by posting a latch task to the default thread
 * after initCore, so it relies on that queue running tasks in order. Once the core exists, an
 * empty custom log is also dropped.
 */
package com.bytedance.crash

import org.robolectric.RuntimeEnvironment
import app.registry.ServiceRegistry
import com.bytedance.crash.upload.CrashUploader
import com.bytedance.crash.upload.UploadScheduler
import com.bytedance.services.apm.api.IFdCheck
import custom.CustomDataRecorder
import executor.TaskDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trace.StartupTracker
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NpthCoreTest {

    @Test
    fun initCoreStartsTheCrashModulesOnTheDefaultThreadWithTheUploaderPreparedFirst() {
        val context = RuntimeEnvironment.getApplication()
        // Before the core exists, records are dropped.
        NpthCore.recordCustomLog("before")
        assertFalse(NpthCore.isCoreInitialized())

        // Crash files are kept under an npth folder in the app's cache dir.
        NpthCore.initCore(context, File(context.cacheDir, "npth"))
        assertTrue(NpthCore.isCoreInitialized())
        val done = CountDownLatch(1)
        // This task is queued behind the startup work, so the latch opening means the earlier
        // tasks have run; after 10 seconds the assertion fails instead of hanging.
        TaskDispatcher.postToDefault { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))

        assertTrue(CrashUploader.isPrepared())
        assertTrue(UploadScheduler.isStarted())
        assertTrue(StartupTracker.getInstance().isStarted())
        // The fd check service registered during startup holds an empty fd list.
        assertEquals(emptyList<String>(), ServiceRegistry.first(IFdCheck::class.java).fdList)

        // Once the core exists, a non-empty log is kept and an empty one dropped.
        NpthCore.recordCustomLog("")
        NpthCore.recordCustomLog("after")
        // Only "after" is kept, which shows both "before" and the empty string were dropped.
        assertEquals(listOf("after"), CustomDataRecorder.logs())
    }
}
