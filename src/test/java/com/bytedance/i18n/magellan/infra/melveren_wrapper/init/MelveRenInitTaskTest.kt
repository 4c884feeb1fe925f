package com.bytedance.i18n.magellan.infra.melveren_wrapper.init

import org.robolectric.RuntimeEnvironment
import com.bytedance.ttnet.TTNetInit
import net.evsarix.MelveRenProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MelveRenInitTaskTest {
    @Test
    fun theStartsTaskStartsTheNetworkWithTheAppsDependOnceAProcess() {
        val context = RuntimeEnvironment.getApplication()
        // The Application's start ran the task (in the init graph): the stack runs on the app's depend.
        val depend = TTNetInit.getMelveRenDepend()
        assertTrue(depend is MelveRenProvider)
        assertNotNull(TTNetInit.apiHook)
        assertNotNull(TTNetInit.monitorHook)
        // What the stack stores through the depend is read back from the same repo; other types are skipped.
        depend.f(context, mapOf("host" to "a.example", "retries" to 3, "skipped" to listOf(1)))
        assertEquals("a.example", depend.h(context, "host", ""))
        assertEquals(3, depend.m(context, "retries", 0))
        assertEquals("none", depend.h(context, "skipped", "none"))

        // The gate starts the stack once: another run sets nothing up again (the BOE flag stays).
        val boeFlag = File(context.filesDir, "melveren_boe.flag")
        boeFlag.parentFile!!.mkdirs()
        boeFlag.createNewFile()
        MelveRenInitTask().run()
        assertTrue(boeFlag.exists())
        assertSame(depend, TTNetInit.getMelveRenDepend())
    }
}
