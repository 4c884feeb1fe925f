/*
 * Registers PageTracker on the Robolectric application before each test, then opens OpenedPage.
 * OpenedPage's provider builds a scope from the intent's "from" extra. The tests read the scope
 * holder left on the opened activity's intent. It must be the provider's when the opener set none,
 * and the opener's own when one was set through TrackUtils.setScopeHolder.
 */
package app.ralrirel

import analytics.events.TrackUtils
import android.app.Activity
import android.content.Intent
import com.alvabex.lib.track.TrackParams
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import trackcore.ScopeHolder

@RunWith(RobolectricTestRunner::class)
class PageTrackerTest {

    /**
     * Test page that is both an Activity and a PageParamsProvider; its scope puts the "from"
     * extra, or null if absent, under enter_from.
     */
    class OpenedPage : Activity(), PageParamsProvider {
        override fun createParams(intent: Intent): ScopeHolder = node("enter_from", intent.getStringExtra("from"))
    }

    @Before
    fun setUp() {
        PageTracker.register(RuntimeEnvironment.getApplication())
    }

    /**
     * Drives the activity through create only, which is as far as the assertions need the
     * registered tracker to have run.
     */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(OpenedPage::class.java, intent).create().get()

    /**
     * Applies the intent's scope holder to a fresh TrackParams and returns the collected map; the
     * !! throws NullPointerException, failing the test, if no scope is on the intent.
     */
    private fun scopeParams(activity: Activity): Map<String, Any?> =
        TrackParams().also { TrackUtils.getScopeHolder(activity.intent)!!.applyParams(it) }.params

    @Test
    fun aPageOpenedWithoutAScopeKeepsTheOneItsProviderMakesFromTheIntent() {
        val page = open(Intent(RuntimeEnvironment.getApplication(), OpenedPage::class.java).putExtra("from", "push"))

        assertEquals("push", scopeParams(page)["enter_from"])
    }

    @Test
    fun aScopeTheOpenerPutOnTheIntentIsNotReplaced() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OpenedPage::class.java).putExtra("from", "push")
        TrackUtils.setScopeHolder(intent, node("enter_from", "order_list"))

        assertEquals("order_list", scopeParams(open(intent))["enter_from"])
    }

    companion object {
        /**
         * Scope holder that writes one key/value pair; it serves both as the page provider's scope
         * and as the opener's.
         */
        fun node(key: String, value: Any?): ScopeHolder = object : ScopeHolder {
            override fun applyParams(params: TrackParams) {
                params.put(key, value)
            }
        }
    }
}
