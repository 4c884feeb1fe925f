package account

import android.net.Uri
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import launcher.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start, logged out: the splash leads to the account screen. */
@RunWith(RobolectricTestRunner::class)
class StartAccountScreenTest {
    @Test
    fun loggedOutStartShowsAccountScreen() {
        // The start's init task that the screen's app-scope event bus rests on (the init graph that
        // runs it at its boot point is not in the build yet).
        FlowEventBusInitTask().run()
        val screen = StartApp.launch(Uri.parse("ttseller://main"))
        assertEquals(AccountLoginRegisterActivity::class.java, screen.javaClass)
    }
}
