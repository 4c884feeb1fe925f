/*
 * Restarts the app through the locale helper with no login set up, then reads the started intent
 * back from the shadow application. It checks that the intent opens the login and register
 * activity in a new task that clears the old one.
 */
package app.route

import android.content.Intent
import app.locale.LocaleHelper
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteLauncherTest {
    @Test
    fun restartWithoutLoginOpensTheLoginRouteInANewTask() {
        val app = RuntimeEnvironment.getApplication()
        // The restart is driven through the application singleton, the event bus and the router,
        // so all three are set up before it.
        BaseApplication.instance = app
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()

        LocaleHelper.restartApp(app)

        val started = shadowOf(app).nextStartedActivity
        assertNotNull(started)
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Masking keeps only the two flags under test, so any other flags on the intent don't fail
        // the check.
        assertEquals(flags, started.flags and flags)
        assertEquals(AccountLoginRegisterActivity::class.java.name, started.component?.className)
    }
}
