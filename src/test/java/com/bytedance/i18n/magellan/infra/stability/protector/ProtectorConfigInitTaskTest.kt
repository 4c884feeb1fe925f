package com.bytedance.i18n.magellan.infra.stability.protector

import app.protector.ProtectorPrefs
import app.startup.config.ProtectorCommonConfig
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProtectorConfigInitTaskTest {
    private val app = RuntimeEnvironment.getApplication()

    /** What the crash SDK does when a crash of this type reaches it: it tells that type's callbacks. */
    private fun crash(type: CrashType) {
        Npth::class.java.getDeclaredMethod("onCrash", CrashType::class.java, String::class.java, Thread::class.java)
            .apply { isAccessible = true }
            .invoke(null, type, "stack", Thread.currentThread())
    }

    @Test
    fun crashesWithinTheTimeLimitOpenSafeModeAtTheTriggerCountAndAnOldCrashStartsANewRound() {
        // The Application's start ran the task (after NpthInitTask, as the init graph orders them).
        // The protector counts only while its switch is on.
        SafeModeChecker.setConfig(ProtectorCommonConfig(enable = true))
        try {
            // The last crash is older than the limit: this one starts a new round (its first crash).
            ProtectorPrefs.setCrashCount(5)
            ProtectorPrefs.setCrashTime(System.currentTimeMillis() - ProtectorCommonConfig().crashTimeLimit - 1_000)
            crash(CrashType.JAVA)
            assertEquals(1L, ProtectorPrefs.getCrashCount())
            crash(CrashType.NATIVE)
            assertEquals(2L, ProtectorPrefs.getCrashCount())
            assertNull(shadowOf(app).nextStartedActivity)

            // The next crash within the limit reaches the trigger count (3): the safe-mode page opens.
            crash(CrashType.LAUNCH)
            assertEquals(3L, ProtectorPrefs.getCrashCount())
            assertEquals(SafeModeActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        } finally {
            SafeModeChecker.setConfig(ProtectorCommonConfig())
        }
    }

    @Test
    fun aCrashWhileTheProtectorIsSwitchedOffIsNotCounted() {
        // The default config has the switch off; the test device is online.
        ProtectorPrefs.setCrashCount(2)
        ProtectorPrefs.setCrashTime(System.currentTimeMillis())
        crash(CrashType.JAVA)
        assertEquals(2L, ProtectorPrefs.getCrashCount())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
