/*
 * Checks how IMainService.openUri turns a link into started activities. The service comes from
 * ServiceRegistry and is handed a plain Robolectric activity as its context. Each test then pops
 * the intents that activity recorded from its shadow and checks their target class and extras.
 */
package main.tab2

import android.app.Activity
import android.net.Uri
import app.registry.ServiceRegistry
import com.selralin.seller.business.main.MainActivity
import com.selralin.seller.business.main.service.IMainService
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** IMainService as the splash reaches it through the registry: links open over the main page. */
@RunWith(RobolectricTestRunner::class)
class MainTabRouteHandlerTest {
    private val main = ServiceRegistry.first(IMainService::class.java, "com/selralin/seller/business/main/service/IMainService")
    /**
     * A bare activity brought to the resumed state; it serves only as the context whose started
     * intents the shadow records.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aLinkOpensTheMainPageCarryingIt() {
        val link = Uri.parse("snssdk7743://tts/oblavo?code=abc")
        main.openUri(activity, link, null)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The main page gets the whole link, unchanged, as the Parcelable extra "uri".
        assertEquals(link, started.getParcelableExtra<Uri>("uri"))
    }

    @Test
    fun aLinkWithoutTheMainPageOpensItsPageOverTheMainPageOnTheTabItNames() {
        main.openUri(activity, Uri.parse("ttseller://login?signup=1&without_main_activity=1&main_activity_tab=im"), null)

        // Robolectric hands the started activities back last first: the page, then the main page under it.
        val page = shadowOf(activity).nextStartedActivity
        val under = shadowOf(activity).nextStartedActivity
        assertEquals(AccountLoginRegisterActivity::class.java.name, page.component?.className)
        // The page's own query parameter signup=1 reaches it as a string extra, while
        // main_activity_tab=im becomes the main page's "tab" extra.
        assertEquals("1", page.getStringExtra("signup"))
        assertEquals(MainActivity::class.java.name, under.component?.className)
        assertEquals("im", under.getStringExtra("tab"))
    }
}
