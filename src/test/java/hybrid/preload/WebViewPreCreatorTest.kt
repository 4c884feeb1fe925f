/*
 * Drives WebViewPreCreator on Robolectric. Init takes a pre-create config, and the pooled WebView
 * is built once the main looper goes idle. The view factory hands that view to a page and rewraps
 * its context. The pool is reset by reflection before each test, so no pooled view carries over
 * from an earlier test.
 */
package hybrid.preload

import android.content.ContextWrapper
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import app.concurrent.EventReporter
import app.hybrid.kit.KitType
import app.prerender.HybridKitManager
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewPreCreatorTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Each test starts on an empty pool: the app keeps one for the process. */
    @Before
    fun emptyPool() {
        // The field is static, hence the null receiver; setting it to null drops the manager a
        // previous test built.
        HybridKitManager::class.java.getDeclaredField("manager").apply { isAccessible = true }.set(null, null)
    }

    /** The looper runs its idle handlers only once it has handled a message. */
    private fun mainThreadGoesIdle() {
        Handler(Looper.getMainLooper()).post {}
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun initWith(enabled: Boolean) {
        val preCreate = PreCreateConfig().apply {
            // A pool of one makes the refill visible: the first request empties it, and only
            // another idle pass fills it again.
            poolSize = 1
            this.enabled = enabled
            warmUp = true
            extensionEnabled = true
            kitType = KitType.WEB
            jsBridgeEnabled = true
        }
        WebViewPreCreator.init(app, PerformanceConfig().apply { config = preCreate })
        // Idling here lets pre-creation run before any test asks for a view.
        mainThreadGoesIdle()
    }

    private fun pageAsksForAView(caller: ContextWrapper = ContextWrapper(app)) =
        WebViewPreCreator.createViewFactory().create(caller, HybridContext())

    @Test
    fun aWebViewMadeWhileIdleIsHandedToThePageOnItsContextAndThePoolRefills() {
        val events = mutableListOf<Pair<String, Map<String, Any?>>>()
        EventReporter.addListener { name, params -> events += name to params }
        initWith(enabled = true)
        // Init reports its config as the last event, before any view is requested.
        assertEquals("container_precreate" to mapOf("category" to "config", "container_type" to "native"), events.last())

        val caller = ContextWrapper(app)
        val view = pageAsksForAView(caller) as WebKitView
        // The pooled view was built on a MutableContextWrapper, and handing it out swaps that
        // wrapper's base to the caller's context; the view also carries the prerender tag set to
        // true.
        assertSame(caller, (view.context as MutableContextWrapper).baseContext)
        assertEquals(true, view.getTag(ViewTags.prerenderTag))

        mainThreadGoesIdle()
        val next = pageAsksForAView()
        assertNotNull(next)
        // A second view that differs from the first shows that the idle pass built a new view
        // rather than handing out the same one again.
        assertNotSame(view, next)
    }

    @Test
    fun withPreCreationOffNoPageGetsAPooledView() {
        initWith(enabled = false)
        // With enabled set to false, the factory returns null instead of a view.
        assertNull(pageAsksForAView())
    }
}
