package com.bytedance.i18n.magellan.infra.stability

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import providerguard.ProviderInstallGuard
import registry.ExceptionHandlerRegistry

@RunWith(RobolectricTestRunner::class)
class GodzillaInitTaskTest {
    @Test
    fun runStartsTheGuardWhoseHandlersLeaveOtherExceptionsAlone() {
        GodzillaInitTask().run()

        // The provider guard plugin was initialized and started with the guard.
        assertTrue(ProviderInstallGuard.installed)
        // A DeadSystemException message outside an ActivityThread service callback is not absorbed.
        assertFalse(
            ExceptionHandlerRegistry.claim(
                Thread.currentThread(),
                RuntimeException("android.os.DeadSystemException")
            )
        )
    }

    /** A DeadSystemException thrown from an ActivityThread service callback is absorbed, judged by its own stack. */
    @Test
    fun aDeadSystemExceptionFromAServiceCallbackIsAbsorbed() {
        GodzillaInitTask().run()

        val thrown = RuntimeException("android.os.DeadSystemException").apply {
            stackTrace = arrayOf(StackTraceElement("android.app.ActivityThread", "handleCreateService", "ActivityThread.java", 4000))
        }
        assertTrue(ExceptionHandlerRegistry.claim(Thread.currentThread(), thrown))
    }
}
