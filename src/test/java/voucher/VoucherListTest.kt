/*
 * Robolectric tests of the chat's voucher list, reached through SmartRouter by its route. Each
 * test stores vouchers on the local server, opens the list from a host activity with openVouchers,
 * and polls the main looper with awaitMain until the expected state appears. Every controller
 * opened is recorded in opened, so tearDown can take the screens down before the server stops.
 */
package voucher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.chatting.voucher.IMVoucherListActivity
import com.selralin.seller.init.ActivityStackInitTask
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import res.R
import standin.server.ApiStandInServer

/**
 * The chat's voucher list (route im/voucher/list): the shop's vouchers from the server, page by
 * page; a voucher's Send button hands its batch id back to the chat.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherListTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ApiStandInServer()
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * JUnit makes a new instance for each test, so the router and activity-stack init tasks run
     * before every test, ahead of setUp.
     */
    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
    }

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // Reversed so the voucher page goes before its host; idling afterwards lets the lifecycle
        // work they queue finish while the server is still up.
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun storeVouchers(count: Int) {
        // Builds count vouchers numbered from 1. For example, count 2 gives batch ids b1 and b2,
        // titles "Voucher 1" and "Voucher 2", and values "1 off" and "2 off"; the response is
        // closed unread.
        val vouchers = (1..count).joinToString(",") { "{\"voucher_batch_id\":\"b$it\",\"title\":\"Voucher $it\",\"primary_value\":\"$it off\"}" }
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/v1/shop_im/shop/voucher_list")
                .post("{\"vouchers\":[$vouchers]}".toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Asserts the condition once more at the end, so a timeout fails the test with "timed out"
     * instead of returning quietly.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * Opening the route records a started intent on the shadow application. That intent is read
     * back, checked to target IMVoucherListActivity and used to build the screen, and both
     * controllers are added to opened.
     */
    private fun openVouchers(): IMVoucherListActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        assertTrue(SmartRouter.buildRoute(host, "ttseller://im/voucher/list").open())
        val intent: Intent? = shadowOf(app).nextStartedActivity
        assertEquals(IMVoucherListActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(IMVoucherListActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * views keeps hidden views too; this keeps only shown TextViews, in tree order.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    @Test
    fun theShopsVouchersShowAndOneSentGoesBackToTheChat() {
        storeVouchers(2)
        val page = openVouchers()
        awaitMain { texts(page.window.decorView).containsAll(listOf("Voucher 1", "Voucher 2", "2 off")) }

        // The first shown send button belongs to the first voucher; the page must finish with
        // result code 1024 and batch id b1.
        views(page.window.decorView).first { it.id == R.id.btn_send && it.isShown }.performClick()
        assertTrue(page.isFinishing)
        assertEquals(1024, shadowOf(page).resultCode)
        assertEquals("b1", shadowOf(page).resultIntent.getStringExtra("voucher_batch_id"))
    }

    @Test
    fun theListLoadsTheNextPageAtItsEndAndStopsAfterTheLast() {
        storeVouchers(25)
        val page = openVouchers()
        val list = page.requireViewById<PowerList>(R.id.power_list)
        awaitMain { list.powerAdapter.itemCount > 0 }
        // The first page holds 20; scrolled to its end, the list asks for the next one, which holds the last 5.
        list.scrollToPosition(list.powerAdapter.itemCount - 1)
        // Counts only VoucherListItem entries, since the list also holds a loading item at its
        // end.
        awaitMain { list.state.getItems().count { it is voucheritem.VoucherListItem } == 25 }
        // A second scroll to the new end asks again. With none left, the trailing loading item
        // must report EndEvent, and the ids must run from b1 to b25 in order with none repeated.
        list.scrollToPosition(list.powerAdapter.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { (list.state.getItems().last() as? loading.LoadingItem)?.current() is com.bytedance.ies.powerlist.page.PowerPageEvent.EndEvent }
        assertEquals((1..25).map { "b$it" }, list.state.getItems().filterIsInstance<voucheritem.VoucherListItem>().map { it.voucher.voucherBatchId() })
    }

    @Test
    fun aFailedLoadHidesTheListAndItsRetryAsksAgain() {
        // Nothing is stored before the list opens, and the test expects its Retry view; the
        // voucher stored after that is what the retry must show.
        val page = openVouchers()
        awaitMain { texts(page.window.decorView).contains("Retry") }
        storeVouchers(1)
        views(page.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Retry" }.performClick()
        awaitMain { texts(page.window.decorView).contains("Voucher 1") }
    }
}
